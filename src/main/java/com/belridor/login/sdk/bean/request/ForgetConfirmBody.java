/*
 * Final step of a password reset, carrying the fps voucher taken from ForgetConfirmBean; nonce and
 * timestamp must be the same strings that were encrypted into signature.
 */
package com.belridor.login.sdk.bean.request;

/**
 * 忘记密码确认：fps 为上一步返回的凭证，手机号只在签名里
 */
public class ForgetConfirmBody {
    private String fps;
    private String nonce;
    private String timestamp;
    private String signature;

    public void setFps(String fps) {
        this.fps = fps;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
