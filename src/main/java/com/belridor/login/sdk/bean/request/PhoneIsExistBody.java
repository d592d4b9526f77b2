/*
 * Body holding only a phone number; ForgetNextBody extends it with a code.
 */
package com.belridor.login.sdk.bean.request;

/**
 * 只带手机号的请求体：检查手机号、发送验证码
 */
public class PhoneIsExistBody {
    private String phoneNumber;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
