/*
 * First reset step: adds the SMS code to the inherited phoneNumber field.
 */
package com.belridor.login.sdk.bean.request;

/**
 * 忘记密码第一步：手机号和短信验证码
 */
public class ForgetNextBody extends PhoneIsExistBody {
    private String verifyCode;

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
