package com.belridor.login.sdk.bean.request;

/**
 * QQ首次登录注册新账户，字段与微信相同
 */
public class QQRegisterBody extends WechatRegisterBody {
}
