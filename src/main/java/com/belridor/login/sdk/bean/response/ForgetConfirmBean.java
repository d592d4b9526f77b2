/*
 * fps is passed on unchanged into ForgetConfirmBody.setFps for the final reset request; getData
 * may be null.
 */
package com.belridor.login.sdk.bean.response;

import com.belridor.login.sdk.api.ApiResult;

/**
 * 忘记密码下一步的返回，data.fps 为设置新密码的一次性凭证
 */
public class ForgetConfirmBean extends ApiResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String fps;

        public String getFps() {
            return fps;
        }
    }
}
