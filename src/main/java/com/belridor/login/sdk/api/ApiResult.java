/*
 * Holds a server reply's status fields (code, message, sub_code, sub_message) and judges success
 * from code alone.
 */
package com.belridor.login.sdk.api;

import java.io.Serializable;

public class ApiResult implements Serializable {

    private String sub_message = "";
    private String sub_code = "";
    private String code = "";
    private String message = "";

    /**
     * Only code "10000" counts as success; the literal comes first so a code set to null yields
     * false instead of throwing.
     */
    public boolean isSuccess() {
        return  "10000".equals(code);
    }

    public String getSub_message() {
        return sub_message;
    }

    public void setSub_message(String sub_message) {
        this.sub_message = sub_message;
    }

    public String getSub_code() {
        return sub_code;
    }

    public void setSub_code(String sub_code) {
        this.sub_code = sub_code;
    }

    /**
     * The Errcode and Errmsg accessors read and write the code and message fields, so accessor
     * names differ from field names.
     */
    public String getErrcode() {
        return code;
    }

    public void setErrcode(String code) {
        this.code = code;
    }

    public String getErrmsg() {
        return message;
    }

    public void setErrmsg(String errmsg) {
        this.message = errmsg;
    }

    @Override
    public String toString() {
        return "ApiResult{" +
                " sub_message='" + sub_message + '\'' +
                ", sub_code='" + sub_code + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
