/*
 * Static entry points that Unity scripts call to open the login and registration screens of a
 * unified login SDK, to check for or launch installed apps, and to show a web page. Each
 * login-style method initialises GWLoginSdk on UnityPlayer.currentActivity with the Umeng key and
 * the given URL and type, sets the WeChat and QQ credentials, then starts a screen. The SDK
 * listener forwards its result string to a Unity GameObject through UnitySendMessage.
 */
package com.tencent.qlrj.gw0001.az;

import android.content.Intent;
import android.util.Log;

import com.belridor.uunifiedlogin.GWLoginSdk;
import com.belridor.uunifiedlogin.LoginListener;
import com.belridor.uunifiedlogin.activity.GwSdkRegisterActivity;
import com.belridor.uunifiedlogin.activity.UnifiedLoginActivity;
import com.unity3d.player.UnityPlayer;

public class UnityGWLogin {

    //友盟统计
    public static String umengAppKey = "YOUR_UMENG_APP_KEY";
    //微信登录

    public static String weiXinAppID = "YOUR_WECHAT_APP_ID";

    public static String weiXinAppKey = "YOUR_WECHAT_APP_SECRET";

    public static String qqAppID = "YOUR_QQ_APP_ID";
    public static String qqAppKey = "YOUR_QQ_APP_KEY";

    /**
     * Name of the GameObject in the Unity scene that receives the callbacks; the next two fields
     * are the method names called on it with the SDK's result string.
     */
    public static String unityObjecgName = "BelriDorUtility";
    public static String unityLoginSuccessCallbackName = "onLoginSuccess";
    public static String unityLoginFailureCallbackName = "onLoginFailure";

    /**
     * U3D中调用：初始化并打开注册界面
     */
    public static void register(String loginUrl, int type) {
        // Both callbacks send the SDK's string unchanged to Unity; success and failure differ only
        // in the method name they target.
        GWLoginSdk.init(UnityPlayer.currentActivity, umengAppKey, loginUrl, type, new LoginListener() {
            @Override
            public void onSuccess(String s) {
                UnityPlayer.UnitySendMessage(unityObjecgName, unityLoginSuccessCallbackName, s);
            }

            @Override
            public void onError(String s) {
                UnityPlayer.UnitySendMessage(unityObjecgName, unityLoginFailureCallbackName, s);
            }
        });
        GWLoginSdk.setWeixin(weiXinAppID, weiXinAppKey);
        GWLoginSdk.setQQZone(qqAppID, qqAppKey);
        UnityPlayer.currentActivity.startActivity(new Intent(UnityPlayer.currentActivity, GwSdkRegisterActivity.class));
    }

    /**
     * Same setup as register, but opens UnifiedLoginActivity and logs the URL, the type and each
     * result.
     */
    public static void login(String loginUrl, int type) {
        Log.d("Unity", "loginUrl："+loginUrl+"    type=="+type);
        GWLoginSdk.init(UnityPlayer.currentActivity, umengAppKey, loginUrl, type, new LoginListener() {
            @Override
            public void onSuccess(String s) {
                Log.d("Unity", s);
                UnityPlayer.UnitySendMessage(unityObjecgName, unityLoginSuccessCallbackName, s);
            }

            @Override
            public void onError(String s) {
                Log.d("Unity", s);
                UnityPlayer.UnitySendMessage(unityObjecgName, unityLoginFailureCallbackName, s);
            }
        });
        GWLoginSdk.setWeixin(weiXinAppID, weiXinAppKey);
        GWLoginSdk.setQQZone(qqAppID, qqAppKey);
        UnityPlayer.currentActivity.startActivity(new Intent(UnityPlayer.currentActivity, UnifiedLoginActivity.class));
    }

    /**
     * Does the same setup as login without its logging and opens the same UnifiedLoginActivity.
     */
    public static void wxLogin(String loginUrl, int type) {
        GWLoginSdk.init(UnityPlayer.currentActivity, umengAppKey, loginUrl, type, new LoginListener() {
            @Override
            public void onSuccess(String s) {
                UnityPlayer.UnitySendMessage(unityObjecgName, unityLoginSuccessCallbackName, s);
            }

            @Override
            public void onError(String s) {
                UnityPlayer.UnitySendMessage(unityObjecgName, unityLoginFailureCallbackName, s);
            }
        });
        GWLoginSdk.setWeixin(weiXinAppID, weiXinAppKey);
        GWLoginSdk.setQQZone(qqAppID, qqAppKey);
        UnityPlayer.currentActivity.startActivity(new Intent(UnityPlayer.currentActivity, UnifiedLoginActivity.class));

    }

    /**
     * U3D中调用判断是否有app存在
     *
     * @param appPackageName 包名
     * @return 是否存在
     */
    public static boolean isApplicationAvilible(String appPackageName) {
        // Delegates the check to the SDK, with the current Unity activity as the Context.
        return GWLoginSdk.isApplicationAvilible(UnityPlayer.currentActivity, appPackageName);
    }

    public static void Open_App(String appPackageName) {
        GWLoginSdk.Open_App(UnityPlayer.currentActivity, appPackageName);
    }

    /**
     * title and landscape are passed unchanged to the SDK's web screen.
     */
    public static void ShowWebView(String url, String title, boolean landscape) {
        GWLoginSdk.jumpToWebActivity(UnityPlayer.currentActivity, url, title, landscape);
    }
}
