/*
 * Share constants: the request code used to launch the share screen, plus target and type string
 * values meant for ShareSdk's extras.
 */
package com.belridor.login.sdk.constant;

/**
 * 分享常量
 */
public class ShareConstant {
    /**
     * Request code passed to startActivityForResult when sharing.
     */
    public static final int SHARE_REQUEST_CODE = 123;

    public interface Target {
        String WEN_WEN_CHAT = "WenWenChat";
        String WEN_WEN_CIRCLE = "WenWenCircle";
    }

    public interface Type {
        String TYPE_TEXT = "text";
        String TYPE_URL = "url";
        String TYPE_IMAGE = "image";
    }


}
