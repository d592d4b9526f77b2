/*
 * WeChat sign-in by third-party id alone; WechatBindBody and QQLoginBody reuse these fields, so
 * renaming one changes all three bodies.
 */
package com.belridor.login.sdk.bean.request;

/**
 * 微信登录请求体
 */
public class WechatLoginBody {
    private String unionId;
    private String source;
    private String platform;

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
