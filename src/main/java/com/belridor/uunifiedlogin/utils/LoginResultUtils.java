/*
 * Serializes the whole LoginBean with Gson for the game; GWLoginSdk.myloginListener must be set
 * beforehand.
 */
package com.belridor.uunifiedlogin.utils;

import com.belridor.login.sdk.bean.response.LoginBean;
import com.belridor.uunifiedlogin.GWLoginSdk;
import com.google.gson.Gson;

/**
 * 登录结果交给游戏
 */
public class LoginResultUtils {

    public static void dealWithLoginresult(LoginBean loginBean) {
        GWLoginSdk.myloginListener.onSuccess(new Gson().toJson(loginBean));
    }
}
