/*
 * Password change body with a single nonce and timestamp pair, so the oldPwd and newPwd signatures
 * must both be built with that same pair.
 */
package com.belridor.login.sdk.bean.request;

/**
 * 修改密码：新旧密码各自是一个签名
 */
public class ModifyPasswordBody {
    private String oldPwd;
    private String newPwd;
    private String nonce;
    private String timestamp;

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
