/*
 * Request body that links the signed-in account to a third-party id, with type choosing which of
 * the two slots it fills.
 */
package com.belridor.login.sdk.bean.request;

/**
 * 绑定QQ或微信，type 为 wechat 或 qq
 */
public class BindUnionidBody {
    private String type;
    private String unionid;

    public void setType(String type) {
        this.type = type;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
