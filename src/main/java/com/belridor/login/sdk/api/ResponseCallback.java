/*
 * Receives a request's outcome: a success result, a server-reported failure, or a transport
 * exception.
 */
package com.belridor.login.sdk.api;

public interface ResponseCallback {
    void onSuccess(ApiResult result);

    void onFailed(ApiResult result);

    void onHttpFailed(Exception e);

}
