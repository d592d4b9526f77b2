/*
 * Two server codes, one numeric and one dotted, both marking a third-party login with no bound
 * account.
 */
package com.belridor.login.sdk.global;

public class ErrorCode {
    //未绑定第三方账号
    public final static String THIRD_LOGIN_NOT_BINDED = "40007";
    //第三方登录未绑定
    public final static String THIRD_USER_LOGIN_NOT_BINDED = "user.not-bind";
}
