/*
 * Receives the reply, in which data.flag true means the phone is already registered.
 */
package com.belridor.uunifiedlogin.callback;

import com.belridor.login.sdk.bean.response.FlagBean;

/**
 * 查询手机号是否已注册成功后的回调
 */
public interface PhoneIsExistSuccessCallBack {
    void success(FlagBean flagBean);
}
