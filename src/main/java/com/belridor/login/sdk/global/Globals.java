/*
 * Key strings for the user account, password, device id, token and version name; the last three
 * share one dotted package-style prefix.
 */
package com.belridor.login.sdk.global;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Globals {
    public static final String USER_ACCOUNT = "user_name";//用户名
    public static final String USER_PASSWORD = "user_password";//用户密码
    public static final String DEVICE_ID = "com.broke.news.DEVICE_ID";//设备id
    public static final String TOKEN_ID = "com.broke.news.TOKEN_ID";//token
    public static final String VERSION_NAME = "com.broke.news.VERSION_NAME";//当前的版本号
}
