package com.belridor.uunifiedlogin;

/**
 * Receives both Umeng authorisation failures and server login results; messages may be null.
 */
public interface LoginListener {

    /**
     * 授权成功
     * @param jsonObject 登录结果的JSON
     */
    void onSuccess(String jsonObject);

    /**
     * 授权失败
     * @param err_Msg 错误信息
     */
    void onError(String err_Msg);
}
