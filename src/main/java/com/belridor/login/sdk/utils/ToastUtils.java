/*
 * Only warning uses the long duration. The three methods without a Context need LoginSdk.mContext
 * set first, and showShort and showToast(String) make the same call.
 */
package com.belridor.login.sdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.belridor.login.sdk.LoginSdk;

/**
 * 吐司工具，不带 Context 的方法使用 LoginSdk 初始化时的 Context
 */
public class ToastUtils {

    public static void showShort(String msg) {
        showToast(LoginSdk.mContext, msg);
    }

    public static void showToast(String msg) {
        showToast(LoginSdk.mContext, msg);
    }

    public static void warning(String msg) {
        Toast.makeText(LoginSdk.mContext, msg, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
