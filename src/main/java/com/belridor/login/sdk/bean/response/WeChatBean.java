/*
 * Same shape as QQBean but keyed on unionid; the field names must match the map keys.
 */
package com.belridor.login.sdk.bean.response;

/**
 * 友盟返回的微信用户资料（Map 经 Gson 转成的对象）
 */
public class WeChatBean {
    private String unionid;
    private String screen_name;

    public String getUnionid() {
        return unionid;
    }

    public String getScreen_name() {
        return screen_name;
    }
}
