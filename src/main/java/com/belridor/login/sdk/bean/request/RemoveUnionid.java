package com.belridor.login.sdk.bean.request;

/**
 * 解除绑定，type 为 wechat 或 qq
 */
public class RemoveUnionid {
    /**
     * Same type values as BindUnionidBody. No unionid is needed to unbind.
     */
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
