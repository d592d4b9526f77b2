/*
 * Wraps a login library and the Umeng social SDK behind one static entry point, and adds helpers
 * for web pages, other apps and icons. An init overload stores the Activity, Umeng key, API
 * address, app type, listener and layout ids in static fields, then initializes preferences, Umeng
 * and LoginSdk. A WeChat or QQ login registers its credentials with PlatformConfig and asks
 * LoginSdk to authorize through the shared authListener. On success that listener turns the
 * returned map into a bean, stores it, and sends its openid or unionid to the login server, whose
 * answer reaches the registered LoginListener as JSON or an error message. All state is static, so
 * each later call overwrites what earlier ones set.
 */
package com.belridor.uunifiedlogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.belridor.login.sdk.LoginSdk;
import com.belridor.login.sdk.api.ApiResult;
import com.belridor.login.sdk.api.ResponseSuccessCallBack;
import com.belridor.login.sdk.bean.response.QQBean;
import com.belridor.login.sdk.bean.response.WeChatBean;
import com.belridor.login.sdk.global.GwLoginConstant;
import com.belridor.login.sdk.utils.PreferenceUtils;
import com.belridor.login.sdk.utils.TaskTools;
import com.belridor.uunifiedlogin.activity.WebViewActivity;
import com.belridor.uunifiedlogin.bean.LayoutIdBean;
import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

public class GWLoginSdk {
    /**
     * Filled by authListener after a successful QQ authorization; it stays null until one
     * completes.
     */
    public static QQBean QQLoginJson;
    /**
     * Filled by authListener after a successful WeChat authorization; it stays null until one
     * completes.
     */
    public static WeChatBean WeChatLoginJson;
    //登录接口地址
    public static String login_api_url = "http://api.login-host.example";
    //提现地址
    public static String tixian_url = "http://172.16.30.98:85/app/withdraw.html";
    //U+的key
    public static String UmengAppKey = "";
    //微信id
    public static String WeChatId = "";
    //微信秘钥
    public static String WeChatSecre = "";
    //QQid
    public static String QQId = "";
    //QQapi的key
    public static String QQAppKey = "";
    //所属app分类 。wenwen=1,xinxianshi=2,de=3,shijietong=4
    public static int app_type = GwLoginConstant.APP_TYPE_GAMES;
    public static boolean isUnifiedLogin = true;
    public static boolean isRule_ash = false;
    //提现方式公钥
    public static String publicKey = "";
    //注册，设置密码是否显示图片验证码
    public static boolean is_ImageCode = true;
    //版本号
    public static String Version_Name = "1.0";
    /**
     * Receives every outcome from authorization and from the login server. It is set by init or
     * setMyloginListener and must be set before a login starts, because the callbacks call it
     * directly.
     */
    public static LoginListener myloginListener;
    /**
     * The Activity most recently passed to init, a login method or jumpToWebActivity. The login
     * overloads without an Activity argument use it.
     */
    public static Activity mContext;
    /**
     * Holds the default layout ids set in the static block below. The init overloads that take an
     * IdBean replace this whole object rather than merging into it.
     */
    public static LayoutIdBean mLayoutIdBean = new LayoutIdBean();

    //默认布局
    static {
        mLayoutIdBean.setUnifiedLogin_Activity_layout_id(R.layout.activity_login);
        mLayoutIdBean.setBindPhoneNum_Activity_layout_id(R.layout.activity_bind_phone);
        mLayoutIdBean.setForgetPassword_Activity_layout_id(R.layout.activity_forget_password);
        mLayoutIdBean.setGwSdkRegister_Activity_layout_id(R.layout.activity_register);
        mLayoutIdBean.setSetNewPassword_Activity_layout_id(R.layout.activity_set_new_password);
        mLayoutIdBean.setSetPassword_Activity_layout_id(R.layout.activity_set_password);
        mLayoutIdBean.setUserAgreement_Activity_layout_id(R.layout.activity_user_agreement);
        mLayoutIdBean.setWebView_Activity_layout_id(R.layout.activity_webview);
    }

    /**
     * 初始化SDK
     *
     * @param context       上下文（必须是Activity）
     * @param umengkey      （UmengAppKey 上游商提供）
     * @param login_api_url api接口地址（ 上游商提供）
     * @param loginListener （回调接口）
     */
    public static void init(Activity context, String umengkey, String login_api_url, LoginListener loginListener) {
        // Keeps the current app_type, which is APP_TYPE_GAMES unless an earlier init or direct
        // assignment changed it.
        init(context, umengkey, login_api_url, app_type, loginListener);
    }

    /**
     * 初始化SDK
     *
     * @param context       上下文（必须是Activity）
     * @param umengkey      （UmengAppKey 上游商提供）
     * @param login_api_url api接口地址（ 上游商提供）
     * @param app_type      所属app分类 。wenwen=1,xinxianshi=2,de=3,shijietong=4
     * @param loginListener （回调接口）
     */
    public static void init(Activity context, String umengkey, String login_api_url, int app_type, LoginListener loginListener) {
        // Passes the current mLayoutIdBean, so this path keeps either the default layouts or a
        // bean installed by an earlier init.
        init(context, umengkey, login_api_url, app_type, loginListener, mLayoutIdBean);
    }

    /**
     * 初始化SDK
     *
     * @param context       上下文（必须是Activity）
     * @param umengkey      （UmengAppKey 上游商提供）
     * @param login_api_url api接口地址（ 上游商提供）
     * @param loginListener （回调接口）
     * @param IdBean        （自定义布局）
     */
    public static void init(Activity context, String umengkey, String login_api_url, LoginListener loginListener, LayoutIdBean IdBean) {
        init(context, umengkey, login_api_url, app_type, loginListener, IdBean);
    }

    /**
     * 初始化SDK
     *
     * @param context       上下文（必须是Activity）
     * @param umengkey      （UmengAppKey 上游商提供）
     * @param login_api_url api接口地址（ 上游商提供）
     * @param app_type      所属app分类 。wenwen=1,xinxianshi=2,de=3,shijietong=4
     * @param loginListener （回调接口）
     * @param IdBean        （自定义布局）
     */
    public static void init(Activity context, String umengkey, String login_api_url, int app_type, LoginListener loginListener, LayoutIdBean IdBean) {
        // The static fields are assigned before any library is initialized, so they already hold
        // the new values while the three initializers below run.
        mContext = context;
        UmengAppKey = umengkey;
        GWLoginSdk.login_api_url = login_api_url;
        GWLoginSdk.myloginListener = loginListener;
        GWLoginSdk.app_type = app_type;
        mLayoutIdBean = IdBean;
        PreferenceUtils.getInstance().init(context);//SharedPreferences 初始化
        // The arguments are context, app key, channel name, device type and push secret. The
        // channel here is the fixed text "Umeng" and the push secret is empty.
        UMConfigure.init(context, UmengAppKey, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");//友盟初始化
        // LoginSdk receives the same app type, key and API address that were just stored here.
        LoginSdk.init(context, app_type, umengkey, login_api_url);
    }

    //微信配置
    public static void setWeixin(String id, String secre) {
        // Only records and registers the WeChat credentials; it does not start an authorization.
        WeChatId = id;
        WeChatSecre = secre;
        PlatformConfig.setWeixin(WeChatId, WeChatSecre);
    }

    //微信登录
    public static void WeixinLogin(String id, String secre) {
        WeixinLogin(mContext, id, secre);
    }

    //微信登录
    public static void WeixinLogin(Activity context, String id, String secre) {
        // The result arrives later through authListener (onComplete, onError or onCancel). An
        // exception thrown while starting the authorization is only printed, and the LoginListener
        // is not told about it.
        try {
            WeChatId = id;
            WeChatSecre = secre;
            mContext = context;
            PlatformConfig.setWeixin(id, secre);
            LoginSdk.weChatAuth(context, id, secre, authListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //qq_zone配置
    public static void setQQZone(String id, String secre) {
        QQId = id;
        QQAppKey = secre;
        PlatformConfig.setQQZone(QQId, QQAppKey);
    }

    //qq_zone授权登录
    public static void QQZoneLogin(String id, String secre) {
        QQZoneLogin(mContext, id, secre);
    }

    //qq_zone授权登录
    public static void QQZoneLogin(Activity context, String id, String secre) {
        // Mirrors the WeChat flow for QQ: it stores the context and credentials, registers them
        // with PlatformConfig, then starts qqAuth with the same shared authListener.
        try {
            mContext = context;
            QQId = id;
            QQAppKey = secre;
            PlatformConfig.setQQZone(id, secre);
            LoginSdk.qqAuth(context, id, secre, authListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到WebViewActivity顶部布局默认横屏
     *
     * @param context 上下文
     * @param url     打开的链接
     * @param tittle  标题
     */
    public static void jumpToWebActivity(Activity context, String url, String tittle) {
        jumpToWebActivity(context, url, tittle, true);
    }

    /**
     * 跳转到WebViewActivity顶部布局
     *
     * @param context        上下文
     * @param url            打开的链接
     * @param tittle         标题
     * @param is_landscape true横屏，false竖屏
     */
    public static void jumpToWebActivity(Activity context, String url, String tittle, boolean is_landscape) {
        // Also records the Activity as mContext, so a later login call without an Activity
        // argument runs against this Activity.
        mContext = context;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("is_landscape", is_landscape);
        intent.putExtra("title", tittle);
        context.startActivity(intent);
    }


    public static String getPublicKey() {
        return publicKey;
    }

    public static void setPublicKey(String pbk) {
        GWLoginSdk.publicKey = pbk;
    }

    public static WeChatBean getWeChatLoginJson() {
        return WeChatLoginJson;
    }

    public static void setWeChatLoginJson(WeChatBean weChatLoginJson) {
        WeChatLoginJson = weChatLoginJson;
    }

    public static QQBean getQQLoginJson() {
        return QQLoginJson;
    }

    public static void setQQLoginJson(QQBean QQLoginJson) {
        GWLoginSdk.QQLoginJson = QQLoginJson;
    }

    public static boolean isIsRule_ash() {
        return isRule_ash;
    }

    public static void setIsRule_ash(boolean isRule_ash) {
        GWLoginSdk.isRule_ash = isRule_ash;
    }

    public static boolean isIs_ImageCode() {
        return is_ImageCode;
    }

    public static void setIs_ImageCode(boolean is_ImageCode) {
        GWLoginSdk.is_ImageCode = is_ImageCode;
    }

    public static String getApiUrl() {
        return login_api_url;
    }

    public static void setLogin_api_url(String login_api_url) {
        GWLoginSdk.login_api_url = login_api_url;
    }

    public static String getTixian_url() {
        return tixian_url;
    }

    public static void setTixian_url(String tixian_url) {
        GWLoginSdk.tixian_url = tixian_url;
    }

    public static LoginListener getMyloginListener() {
        return myloginListener;
    }

    public static void setMyloginListener(LoginListener myloginListener) {
        GWLoginSdk.myloginListener = myloginListener;
    }

    public static String getVersion_Name() {
        return Version_Name;
    }

    public static void setVersion_Name(String version_Name) {
        Version_Name = version_Name;
    }


    /**
     * One listener serves both platforms. onComplete tells them apart by SHARE_MEDIA value and
     * ignores any other platform.
     */
    @SuppressLint("LongLogTag")
    private static UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Gson serializes the map to JSON and parses it back, so a map entry reaches a QQBean
            // field only when its key matches that field's name. Any failure here, including a
            // missing openid, is caught and printed, and the LoginListener gets no callback.
            if (platform == SHARE_MEDIA.QQ) {
                try {
                    String json = new Gson().toJson(data);
                    QQBean qqBean = new Gson().fromJson(json, QQBean.class);
                    setQQLoginJson(qqBean);
                    getQQLogin(qqBean.getOpenid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                // This branch sends the unionid, not the openid, to the server. It has no
                // try/catch, so a conversion error propagates out of onComplete instead of being
                // printed.
                String json = new Gson().toJson(data);
                WeChatBean weChatBean = new Gson().fromJson(json, WeChatBean.class);
                setWeChatLoginJson(weChatBean);
                getWechatLogin(weChatBean.getUnionid());
            }

        }

        /**
         * @描述 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The throwable's message is forwarded as is; it can be null when the throwable
            // carries no message.
            Log.e("授权失败的回调", "onError: " + t.getMessage());
            myloginListener.onError(t.getMessage());
        }

        /**
         * @描述 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // A cancelled authorization is reported through onError with fixed text, so the
            // listener can tell it apart from a failure only by that message.
            myloginListener.onError("取消了");
        }
    };


    /**
     * Exchanges the QQ openid through LoginSdk. On success the whole ApiResult is serialized to
     * JSON for the listener. On failure only the sub message is passed on, and nothing is reported
     * when the result is null.
     */
    private static void getQQLogin(String openid) {// QQ第三方登陆
        LoginSdk.getQQLogin(openid, new ResponseSuccessCallBack() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                myloginListener.onSuccess(new Gson().toJson(apiResult));
            }
            @Override
            public void onFailed(ApiResult result) {
                super.onFailed(result);
                if (result != null) {
                    myloginListener.onError(result.getSub_message());
                }
            }
        });

    }

    private static void getWechatLogin(String unionId) {// 微信第三方登陆
        // Same exchange for the WeChat unionid, except that success is forwarded only when the
        // result is non-null.
        LoginSdk.getWeChatLogin(unionId, new ResponseSuccessCallBack() {
            @Override
            public void onSuccess(ApiResult result) {
                if (result != null) {
                    myloginListener.onSuccess(new Gson().toJson(result));
                }
            }
            @Override
            public void onFailed(ApiResult result) {
                super.onFailed(result);
                if (result != null) {
                    myloginListener.onError(result.getSub_message());
                }
            }
        });
    }

    //以下拉起其他app相关SDK================================================================================
    //判断app是否已安装
    public static boolean isApplicationAvilible(Context context, String appPackageName) {
        // A null or empty name returns false at once. Otherwise the method scans every installed
        // package and returns true on the first exact, case-sensitive match; for example,
        // "com.belridor.translate" does not match "com.belridor.translate2".
        boolean is_ok = false;
        if (TextUtils.isEmpty(appPackageName)) {
            return is_ok;
        }
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (appPackageName.equals(pn)) {
                    return true;
                }
            }
        }
        return is_ok;
    }

    /**
     * Starts the app's launch intent. It does nothing when the name is empty or the package has no
     * launch intent, and any exception is only printed.
     */
    public static void Open_App(Context mContext, String package_name) {//通过包名拉起app
        try {
            if (TaskTools.is_notNullStr(package_name)) {
                PackageManager packageManager = mContext.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(package_name);
                if (intent != null) {
                    mContext.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A missing launch intent (the app is not installed or has no launcher entry) makes it open
     * download_url with ACTION_VIEW, as long as that address is non-empty. Unlike Open_App, it
     * does not check package_name for emptiness before the lookup.
     */
    public static void Open_App_Down(Context mContext, String package_name, String download_url) {//如果app已安装直接拉起否则下载app
        try {
            PackageManager packageManager = mContext.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(package_name);
            if (intent == null) {
                if (TaskTools.is_notNullStr(download_url)) {
                    Uri uri = Uri.parse(download_url);
                    Intent intentHuanxin = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intentHuanxin);
                }
            } else {
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the four Install helpers checks one fixed package name; the open and open_down
     * helpers below reuse the same names.
     */
    public static boolean InstallWenWen(Context mContext) {
        return isApplicationAvilible(mContext, "com.dhh.easy.easyims");
    }

    public static boolean InstallXinxianshi(Context mContext) {
        return isApplicationAvilible(mContext, "com.broke.xinxianshi");
    }

    public static boolean InstallDE(Context mContext) {

        return isApplicationAvilible(mContext, "edu.com.belridor.firstchoice");
    }

    public static boolean InstallShijietong(Context mContext) {
        return isApplicationAvilible(mContext, "com.belridor.translate");
    }

    public static void openWenWen(Context mContext) {
        Open_App(mContext, "com.dhh.easy.easyims");
    }

    public static void openXinxianshi(Context mContext) {
        Open_App(mContext, "com.broke.xinxianshi");
    }

    public static void openDE(Context mContext) {
        Open_App(mContext, "edu.com.belridor.firstchoice");
    }

    public static void openShijietong(Context mContext) {
        Open_App(mContext, "com.belridor.translate");
    }

    public static void openWenWen_down(Context mContext) {
        // Each _down helper pairs a fixed package name with a fixed share page, which opens only
        // when the app cannot be launched.
        Open_App_Down(mContext, "com.dhh.easy.easyims", "http://www.share-host.example/home/share/index?share=ww");
    }

    public static void openXinxianshi_down(Context mContext) {
        Open_App_Down(mContext, "com.broke.xinxianshi", "http://www.share-host.example/home/share/index?share=xxs");
    }

    public static void openDE_down(Context mContext) {
        Open_App_Down(mContext, "edu.com.belridor.firstchoice", "http://www.share-host.example/home/share/index?share=dyzy");
    }

    public static void openShijietong_down(Context mContext) {
        Open_App_Down(mContext, "com.belridor.translate", "http://www.share-host.example/home/share/index?share=sjt");
    }

    /**
     * The icon is chosen from the static app_type; the context parameter is not read. For example,
     * with the default APP_TYPE_GAMES the result is R.mipmap.games_icon, and any value not listed
     * falls through to belridor_icon, so the initial 0 is always replaced.
     */
    public static int getAppIcon(Context mContext) {
        int tubiao = 0;
        switch (app_type) {
            case GwLoginConstant.APP_TYPE_WEN_WEN:
                tubiao = R.mipmap.wenwen_icon;
                break;
            case GwLoginConstant.APP_TYPE_NEWS:
                tubiao = R.mipmap.xinxianshi_icon;
                break;
            case GwLoginConstant.APP_TYPE_FIRST_WISH:
                tubiao = R.mipmap.de_icon;
                break;
            case GwLoginConstant.APP_TYPE_WORLD_TOGATHER:
                tubiao = R.mipmap.shijietong_icon;
                break;
            case GwLoginConstant.APP_TYPE_GAMES:
                tubiao = R.mipmap.games_icon;
                break;
            default:
                tubiao = R.mipmap.belridor_icon;
                break;
        }
        return tubiao;
    }
}
