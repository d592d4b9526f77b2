/*
 * data.publicKey is the string that RSA64Utils.getEncodeInfo decodes with Base64.DEFAULT before it
 * builds the RSA key.
 */
package com.belridor.login.sdk.bean.response;

import com.belridor.login.sdk.api.ApiResult;

/**
 * RSA公钥，Base64 编码的 X.509 公钥
 */
public class PublicKeyBean extends ApiResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String publicKey;

        public String getPublicKey() {
            return publicKey;
        }
    }
}
