/*
 * LoginResultUtils turns this whole object into JSON, not only the token, and hands it to the
 * game.
 */
package com.belridor.login.sdk.bean.response;

import com.belridor.login.sdk.api.ApiResult;

/**
 * 登录、绑定、第三方注册的返回，data.token 为登录凭证
 */
public class LoginBean extends ApiResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
