// Stand-in for WeChat OpenSDK's BaseReq: base of requests sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

/**
 * Has no members, unlike the SDK's abstract BaseReq.
 */
public class BaseReq {
}
