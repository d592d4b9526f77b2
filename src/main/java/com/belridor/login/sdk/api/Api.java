/*
 * Collects the relative request paths for the account server as string constants: registration,
 * login, WeChat and QQ register, login and bind, binding info and unbinding, SMS codes for new and
 * registered phones, the RSA public key, password change and reset, phone lookup and user info.
 * Each path starts with '/' and carries a v1 or v2 segment, so changing one endpoint's version
 * means editing only that constant.
 */
package com.belridor.login.sdk.api;

public interface Api {

    /** 用户注册 **/
    String REGISTER = "/user/v2/register";
    /** 用户登录 */
    String LOGIN = "/user/v1/login";
    /** 微信第一次登录注册新用户 */
    String WECHAT_REGISTER = "/wechat/v2/register";
    /** QQ第一次登录注册新用户 */
    String QQCHAT_REGISTER = "/qqchat/v2/register";
    /** 微信第二次登录 */
    String WECHAT_LOGIN = "/wechat/v1/login";
    /** QQ第二次登录 */
    String QQCHAT_LOGIN = "/qqchat/v1/login";
    /** 微信绑定已有用户 */
    String WECHAT_BIND = "/wechat/v1/bind";
    /** QQ绑定已有用户 */
    String QQCHAT_BIND = "/qqchat/v1/bind";
    /** 绑定信息 */
    String BINDINGINFO = "/user/v1/bindingInfo";
    /** 解绑定QQ微信等第三方 */
    String REMOVE_UNIONID = "/user/v1/removeUnionid";
    /**绑定QQ微信等第三方***/
    String BIND_UNIONID = "/user/v1/bindUnionid";
    /**未注册手机发送短信验证码***/
    String NOT_EXIST_SENDCODE = "/user/v1/notExist/sendCode";
    /**已注册手机发送短信验证码***/
    String EXIST_SENDCODE = "/user/v1/exist/sendCode";
    /**获取RSA公钥**/
    String PUBLICKEY = "/user/v1/publicKey";
    /**修改密码***/
    String MODIFY_PASSWORD = "/user/v1/modify/password";
    /** 检查此手机号是否存在 */
    String PHONE_IS_EXIST = "/user/v1/phone/isExist";
    /**忘记密码 校验短信验证码 */
    String FORGET_CONFIRM = "/user/v1/forget/confirm";
    /**忘记密码 下一步 */
    String FORGET_NEXT= "/user/v1/forget/next";
    /** 获取用户个人基本信息 */
    String USERINFO = "/user/v1/userinfo";
}
