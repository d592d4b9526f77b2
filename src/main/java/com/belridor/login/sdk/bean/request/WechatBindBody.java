/*
 * Binds a WeChat id to an existing phone account: the login fields plus the phone and the SMS code
 * that proves ownership of it.
 */
package com.belridor.login.sdk.bean.request;

/**
 * 微信绑定已有手机号账户
 */
public class WechatBindBody extends WechatLoginBody {
    private String phoneNumber;
    private String verifyCode;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
