/*
 * Holds what a user enters when a first QQ or WeChat sign-in has to create an account, until
 * LoginSdk builds the signature and the register body from it. Fields are set and read back
 * unchanged through plain accessors, and nothing here checks or encodes them, so password stays as
 * typed until it is encrypted with publicKey.
 */
package com.belridor.login.sdk.bean;

/**
 * QQ/微信首次登录注册时收集的数据，LoginSdk 由它生成签名和注册请求体
 */
public class QQWeChatRegisterBean {
    /**
     * Base64 X.509 RSA key, the same form PublicKeyBean returns, used to encrypt the password.
     */
    private String publicKey;
    private String phoneNumber;
    private String password;
    /**
     * One field serves as the third-party account id for both QQ and WeChat.
     */
    private String unionid;
    private String nickname;
    private String verifyCode;
    private String refereePhone;
    private String shareSource;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getRefereePhone() {
        return refereePhone;
    }

    public void setRefereePhone(String refereePhone) {
        this.refereePhone = refereePhone;
    }

    public String getShareSource() {
        return shareSource;
    }

    public void setShareSource(String shareSource) {
        this.shareSource = shareSource;
    }
}
