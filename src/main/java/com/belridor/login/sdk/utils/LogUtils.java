/*
 * Wraps android.util.Log behind one static on/off switch, sending one-argument calls to a fixed
 * tag.
 */
package com.belridor.login.sdk.utils;

import android.util.Log;

import com.belridor.login.sdk.LoginSdk;

/**
 * 日志工具
 */

public class LogUtils {

    private static final String TAG = "LogUtils";
    /**
     * Decided once when the class loads: on if LoginSdk.mContext is still null at that moment,
     * otherwise on only for a debuggable app; showLog can override it at any time.
     */
    private static boolean isOpen;

    static {
        if (LoginSdk.mContext == null) {
            isOpen = true;
        } else {
            isOpen = AppUtils.isApkInDebug(LoginSdk.mContext);
        }
    }

    /**
     * 设置是否显示log日志
     */
    public static void showLog(boolean isShow) {
        isOpen = isShow;
    }

    /**
     * Each one-argument method forwards to its two-argument form with TAG; each two-argument
     * method checks the switch again and drops null messages, since Log throws on a null message.
     */
    public static void d(String s) {
        if (isOpen) {
            d(TAG, s);
        }
    }

    public static void d(String tag, String s) {
        if (isOpen) {
            if (s != null) {
                Log.d(tag, s);
            }
        }
    }

    public static void i(String s) {
        if (isOpen) {
            i(TAG, s);
        }
    }

    public static void i(String tag, String s) {
        if (isOpen) {
            if (s != null) {
                Log.i(tag, s);
            }
        }

    }

    public static void e(String s) {
        if (isOpen) {
            e(TAG, s);
        }
    }

    public static void e(String tag, String s) {
        if (isOpen) {
            if (s != null) {
                Log.e(tag, s);
            }
        }
    }

    public static void w(String s) {
        if (isOpen) {
            w(TAG, s);
        }
    }

    public static void w(String tag, String s) {
        if (isOpen) {
            if (s != null) {
                Log.w(tag, s);
            }
        }
    }

    public static void v(String s) {
        if (isOpen) {
            v(TAG, s);
        }
    }

    public static void v(String tag, String s) {
        if (isOpen) {
            if (s != null) {
                Log.v(tag, s);
            }
        }
    }
}
