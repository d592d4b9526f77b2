package com.belridor.login.sdk.bean.request;

/**
 * QQ绑定已有手机号账户，字段与微信相同
 */
public class QQBindBody extends WechatBindBody {
}
