// Stand-in for Umeng's PlatformConfig: keeps each platform's keys, keyed by platform name.
package com.umeng.socialize;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformConfig {

    /** Platform name ("weixin", "qq", "sina", "laiwang", "twitter") to the keys given for it. */
    public static final Map<String, String[]> configs = new ConcurrentHashMap<String, String[]>();

    public static void setWeixin(String id, String secret) {
        configs.put("weixin", new String[]{id, secret});
    }

    public static void setQQZone(String id, String key) {
        configs.put("qq", new String[]{id, key});
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        configs.put("sina", new String[]{key, secret, redirectUrl});
    }

    public static void setLaiwang(String key, String secret) {
        configs.put("laiwang", new String[]{key, secret});
    }

    public static void setTwitter(String key, String secret) {
        configs.put("twitter", new String[]{key, secret});
    }

    /** True when the platform's keys are set and none of them is null or empty. */
    static boolean isConfigured(String name) {
        String[] keys = configs.get(name);
        if (keys == null) {
            return false;
        }
        for (String key : keys) {
            if (key == null || key.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
