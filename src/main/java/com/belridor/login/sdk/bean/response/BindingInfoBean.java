/*
 * Reply to the binding query: getData is null unless filled, and each flag defaults to false,
 * which reads as not bound.
 */
package com.belridor.login.sdk.bean.response;

import com.belridor.login.sdk.api.ApiResult;

/**
 * 绑定信息：当前账户是否绑定了微信、QQ
 */
public class BindingInfoBean extends ApiResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean wechat;
        private boolean qq;

        public boolean isWechat() {
            return wechat;
        }

        public boolean isQq() {
            return qq;
        }
    }
}
