/*
 * Single yes or no reply; getData can be null and flag stays false unless the reply set it, so
 * check data first.
 */
package com.belridor.login.sdk.bean.response;

import com.belridor.login.sdk.api.ApiResult;

/**
 * 只带一个标记的返回：手机号是否已注册、操作是否成功
 */
public class FlagBean extends ApiResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean flag;

        public boolean isFlag() {
            return flag;
        }
    }
}
