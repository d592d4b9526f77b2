package com.belridor.login.sdk.bean.request;

/**
 * QQ登录请求体，字段与微信相同
 */
public class QQLoginBody extends WechatLoginBody {
}
