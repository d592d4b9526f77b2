/*
 * Field names follow the keys of the user map, so openid and screen_name must keep these
 * spellings.
 */
package com.belridor.login.sdk.bean.response;

/**
 * 友盟返回的QQ用户资料（Map 经 Gson 转成的对象）
 */
public class QQBean {
    private String openid;
    private String screen_name;

    public String getOpenid() {
        return openid;
    }

    public String getScreen_name() {
        return screen_name;
    }
}
