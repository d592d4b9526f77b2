package com.belridor.uunifiedlogin.callback;

import com.belridor.login.sdk.api.ResponseSuccessCallBack;

/**
 * 界面请求的回调：只需实现 onSuccess，失败以吐司提示
 */
public abstract class HttpSuccessCallBack extends ResponseSuccessCallBack {
}
