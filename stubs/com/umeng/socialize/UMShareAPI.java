// Stand-in for Umeng's UMShareAPI: plays the phone's WeChat/QQ app for sign-in, synchronously.
// Tests sign an account in with signIn(...); nothing is authorised until then.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {

    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    // Signed-in account per platform; a null profile means the user will decline.
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts =
            new EnumMap<SHARE_MEDIA, Map<String, String>>(SHARE_MEDIA.class);
    private static final Set<SHARE_MEDIA> authorised = EnumSet.noneOf(SHARE_MEDIA.class);

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Test hook: signs an account in on the platform (keys openid, unionid, screen_name);
     *  a null profile means the user will cancel the authorisation. Replaces any earlier one. */
    public static synchronized void signIn(SHARE_MEDIA platform, Map<String, String> profile) {
        accounts.put(platform, profile == null ? null : new HashMap<String, String>(profile));
        authorised.remove(platform);
    }

    /** Test hook: no account is signed in on the platform any more. */
    public static synchronized void signOut(SHARE_MEDIA platform) {
        accounts.remove(platform);
        authorised.remove(platform);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        synchronized (UMShareAPI.class) {
            authorised.remove(platform);
        }
        listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
    }

    /**
     * Answers before returning; Umeng's call opens the platform app and answers later.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (!PlatformConfig.isConfigured(platform.configName())) {
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(
                    "PlatformConfig has no keys for " + platform.configName()));
            return;
        }
        boolean signedIn;
        Map<String, String> profile;
        synchronized (UMShareAPI.class) {
            signedIn = accounts.containsKey(platform);
            profile = accounts.get(platform);
            if (profile != null) {
                authorised.add(platform);
                profile = new HashMap<String, String>(profile);
            }
        }
        if (!signedIn) {
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(
                    "no account is signed in on " + platform.configName()));
        } else if (profile == null) {
            listener.onCancel(platform, ACTION_GET_PROFILE);
        } else {
            listener.onComplete(platform, ACTION_GET_PROFILE, profile);
        }
    }

    /**
     * Umeng needs this call to deliver results; here it does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results come back synchronously here; nothing to do.
    }
}
