/*
 * Phone login request, where the phone travels both in clear and inside the encrypted signature.
 */
package com.belridor.login.sdk.bean.request;

/**
 * 手机号登录请求体，signature 由 RSA64Utils 用公钥加密手机号、密码、时间戳和随机数得到
 */
public class LoginBody {
    private String phoneNumber;
    private String signature;
    private String source;
    private String platform;
    /**
     * nonce and timestamp must be the exact strings passed to RSA64Utils.getEncodeInfo when
     * signature was made, because they are sent beside it in clear.
     */
    private String nonce;
    private String timestamp;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
