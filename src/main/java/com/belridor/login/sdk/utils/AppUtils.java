/*
 * Two package checks: a bit test on the debuggable flag, and an installed test that treats a
 * failed lookup by name as not installed.
 */
package com.belridor.login.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 应用相关
 */
public class AppUtils {

    /**
     * 当前应用是否为 debug 包
     */
    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 是否安装了某个包名的应用
     */
    public static boolean isInstallPackage(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details, because only whether the package exists
            // matters here.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
