/*
 * Phone registration body, and also the base of WechatRegisterBody, which adds the third-party
 * fields on top. It exposes setters only, so nothing in this class reads the values back.
 */
package com.belridor.login.sdk.bean.request;

/**
 * 手机号注册请求体
 */
public class RegisterBody {
    private String phoneNumber;
    /**
     * Encrypted phone, timestamp, nonce and password from RSA64Utils; the nonce and timestamp
     * fields below must hold the same values that went into it.
     */
    private String signature;
    private String registerWay;
    /**
     * The SMS code that was sent to phoneNumber.
     */
    private String verifyCode;
    private String nonce;
    private String timestamp;
    private String refereePhone;
    private String shareSource;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setRegisterWay(String registerWay) {
        this.registerWay = registerWay;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setRefereePhone(String refereePhone) {
        this.refereePhone = refereePhone;
    }

    public void setShareSource(String shareSource) {
        this.shareSource = shareSource;
    }
}
