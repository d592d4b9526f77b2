/*
 * Supplies a per-install device identifier, preferring a value saved in preferences, then the
 * phone's telephony id, and finally a random UUID that is saved so later calls return the same
 * value.
 */
package com.belridor.login.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.belridor.login.sdk.LoginSdk;
import com.belridor.login.sdk.global.Globals;

import java.util.UUID;

/**
 * description: 设备相关
 */

public class DeviceUtils {

    /**
     * 获得设备ID
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        String deviceId = PreferenceUtils.getInstance().getString(Globals.DEVICE_ID);
        if (TextUtils.isEmpty(deviceId) && LoginSdk.mContext != null) {
            TelephonyManager TelephonyMgr = (TelephonyManager) LoginSdk.mContext.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                deviceId = TelephonyMgr.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a generated UUID is persisted; a telephony id is returned without being stored,
            // so the telephony lookup runs again on the next call.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                PreferenceUtils.getInstance().put(Globals.DEVICE_ID, deviceId);
            }
        }
        return deviceId;
    }

}
