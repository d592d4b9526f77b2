/*
 * Declares its own source and platform, since RegisterBody has neither, and adds unionId and
 * nickname; the phone, code and signature come from the parent, and QQRegisterBody reuses all of
 * it.
 */
package com.belridor.login.sdk.bean.request;

/**
 * 微信首次登录注册新账户：手机号注册的字段加上第三方的 unionId 和昵称
 */
public class WechatRegisterBody extends RegisterBody {
    private String unionId;
    private String nickname;
    private String source;
    private String platform;

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
