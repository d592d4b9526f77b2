/*
 * Gives ResponseCallback default failure handling and leaves only onSuccess to subclasses: a
 * server failure toasts its sub_message, and a transport exception becomes a warning toast chosen
 * by its type.
 */
package com.belridor.login.sdk.api;

import com.belridor.login.sdk.utils.LogUtils;
import com.belridor.login.sdk.utils.ToastUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class ResponseSuccessCallBack implements ResponseCallback{

    @Override
    public void onFailed(ApiResult result) {
        if (result!=null){
            ToastUtils.showShort(result.getSub_message());
        }
    }

    @Override
    public void onHttpFailed(Exception e) {
        if(e==null){
            return;
        }
        LogUtils.e(e.getMessage());
        // Order matters: ConnectException extends SocketException, so it must be tested first to
        // get the network-unavailable warning rather than the server one; a SocketTimeoutException
        // gets the timeout warning.
        if(e instanceof UnknownHostException || e instanceof  ConnectException){
            ToastUtils.warning("网络不可用！请检查网络连接！");
        }else if(e instanceof SocketTimeoutException){
            ToastUtils.warning("请求超时！");
        }else if(e instanceof SocketException){
            ToastUtils.warning("连接服务器失败！请稍后再试！");
        }else if(e instanceof IOException){
            ToastUtils.warning("连接服务器失败！请稍后再试！");
        }else{
            ToastUtils.warning("连接服务器失败！请稍后再试！");
        }
    }
}
