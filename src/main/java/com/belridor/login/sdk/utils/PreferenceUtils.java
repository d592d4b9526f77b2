/*
 * One shared instance wraps a single private preferences file; init must run before put or
 * getString, otherwise preferences is still null.
 */
package com.belridor.login.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具，init 之后才能读写
 */
public class PreferenceUtils {
    private static final String NAME = "gw_login_sdk";
    private static PreferenceUtils instance = new PreferenceUtils();
    private SharedPreferences preferences;

    public static PreferenceUtils getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Uses the application context, so the stored handle does not keep an activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, but a later getString sees the new value at
        // once.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * 没有保存过的键返回 ""
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
