/*
 * Static entry point for an account SDK. It keeps configuration from init and the platform setters
 * in static fields, and runs QQ and WeChat authorization through UMShareAPI. It also turns phone,
 * password, verification-code and union-id inputs into request bodies that HttpUtils.requestPost
 * sends to Api endpoints. Calls that carry a password take a public key (fetched through
 * getPublicKey) and pass it, with the phone, password, a timestamp and a nonce, to
 * RSA64Utils.getEncodeInfo; the result is sent as a signature. Login, bind and social-register
 * calls wrap the caller's callback so that a returned token is saved to PreferenceUtils under
 * Globals.TOKEN_ID before the caller hears of success.
 */
package com.belridor.login.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belridor.login.sdk.api.Api;
import com.belridor.login.sdk.api.ApiResult;
import com.belridor.login.sdk.api.ResponseCallback;
import com.belridor.login.sdk.bean.QQWeChatRegisterBean;
import com.belridor.login.sdk.bean.request.BindUnionidBody;
import com.belridor.login.sdk.bean.request.ForgetConfirmBody;
import com.belridor.login.sdk.bean.request.ForgetNextBody;
import com.belridor.login.sdk.bean.request.LoginBody;
import com.belridor.login.sdk.bean.request.ModifyPasswordBody;
import com.belridor.login.sdk.bean.request.PhoneIsExistBody;
import com.belridor.login.sdk.bean.request.QQBindBody;
import com.belridor.login.sdk.bean.request.QQLoginBody;
import com.belridor.login.sdk.bean.request.QQRegisterBody;
import com.belridor.login.sdk.bean.request.RegisterBody;
import com.belridor.login.sdk.bean.request.RemoveUnionid;
import com.belridor.login.sdk.bean.request.WechatBindBody;
import com.belridor.login.sdk.bean.request.WechatLoginBody;
import com.belridor.login.sdk.bean.request.WechatRegisterBody;
import com.belridor.login.sdk.bean.response.BindingInfoBean;
import com.belridor.login.sdk.bean.response.FlagBean;
import com.belridor.login.sdk.bean.response.ForgetConfirmBean;
import com.belridor.login.sdk.bean.response.LoginBean;
import com.belridor.login.sdk.bean.response.PublicKeyBean;
import com.belridor.login.sdk.global.GWLoginManager;
import com.belridor.login.sdk.global.Globals;
import com.belridor.login.sdk.global.GwLoginConstant;
import com.belridor.login.sdk.utils.HttpUtils;
import com.belridor.login.sdk.utils.PreferenceUtils;
import com.belridor.login.sdk.utils.RSA64Utils;
import com.belridor.login.sdk.utils.TaskTools;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * All members are static, so state is shared across the whole process: a second init or setter
 * call overwrites the values that every later call sees.
 */
public class LoginSdk {

    /**
     * Set by init, or by the four-argument auth overloads only while it is still null. The WeChat
     * deletion listener reads this field, not the activity, when it obtains UMShareAPI.
     */
    public static Context mContext;
    /**
     * Stored only for callers through getLoadingView; nothing in this class reads it otherwise.
     */
    private static View loadingView;
    /**
     * Written by init, which passes the same value to UMConfigure.init; no getter here returns it.
     */
    private static String umengAppKey = "";
    /**
     * These start as empty strings, and their setters replace null with an empty string. The
     * getters also map null to an empty string, which covers the direct assignments made in
     * weChatAuth and qqAuth.
     */
    private static String weChatId = "";
    private static String weChatSecre = "";
    private static String qqId = "";
    private static String qqAppSecre = "";
    /**
     * Starts null and is set only by init, so getApiUrl returns an empty string until init has
     * run.
     */
    private static String mApiUrl;
    /**
     * Defaults to GwLoginConstant.APP_TYPE_GAMES until init replaces it with the given type.
     */
    public static int appType = GwLoginConstant.APP_TYPE_GAMES;

    /**
     * 初始化
     *
     * @param context   上下文
     * @param type      应用类型
     * @param appkey    友盟appkey
     * @param apiUrl    API地址
     */
    public static void init(Context context, int type, String appkey, String apiUrl) {
        // The fields are assigned before the two library calls, so they keep their new values even
        // if one of those calls throws out of init.
        mContext = context;
        umengAppKey = appkey;
        appType = type;
        mApiUrl = apiUrl;
        // This is the only place in this class that initializes PreferenceUtils, whose put is
        // later used to save login tokens.
        PreferenceUtils.getInstance().init(context);
        // Hands the same appkey to Umeng's UMConfigure.init, with the fixed channel name "Umeng"
        // and fixed remaining arguments.
        UMConfigure.init(context, appkey, "Umeng", 1, "");
    }

    public static void setLoadingView(View loadingView) {
        LoginSdk.loadingView = loadingView;
    }

    public static View getLoadingView() {
        return loadingView;
    }

    /**
     * Stores the pair through the null-mapping setters and also registers it with Umeng's
     * PlatformConfig, which UMShareAPI uses for WeChat authorization.
     */
    public static void setWeChatIdAndSecre(String id, String secre) {
        setWeChatId(id);
        setWeChatSecre(secre);
        PlatformConfig.setWeixin(id, secre);
    }

    /**
     * The QQ counterpart: it stores the id and secre, then registers them through
     * PlatformConfig.setQQZone.
     */
    public static void setQQIdAndSecre(String id, String secre) {
        setQQId(id);
        setQQSecre(secre);
        PlatformConfig.setQQZone(id, secre);
    }

    /**
     * 获取微信openid
     *
     * @param context
     * @param authListener 监听器
     */
    public static void weChatAuth(final Activity context, final UMAuthListener authListener) {
        // Authorization runs in two steps. Any existing WeChat authorization is deleted first, and
        // getPlatformInfo runs only when that deletion reports completion or an error, delivering
        // its result to authListener. If the deletion is cancelled, the flow ends and authListener
        // is never called.
        try {
            UMShareAPI.get(context).deleteOauth(context, SHARE_MEDIA.WEIXIN,
                    new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_medias) {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                            // UMShareAPI is obtained from the static mContext here, while the
                            // activity is still passed to getPlatformInfo.
                            UMShareAPI.get(mContext).getPlatformInfo(context, SHARE_MEDIA.WEIXIN, authListener);
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                            // A deletion error does not stop the flow; the same getPlatformInfo
                            // call runs as on completion.
                            UMShareAPI.get(mContext).getPlatformInfo(context, SHARE_MEDIA.WEIXIN, authListener);
                        }

                        // An empty body means a cancelled deletion ends the whole WeChat flow
                        // without any callback.
                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {

                        }
                    });
        } catch (Exception e) {
            // Exceptions raised while starting the flow are printed and swallowed; authListener is
            // not notified.
            e.printStackTrace();
        }
    }

    /**
     * Convenience overload. It records the WeChat id and secre, fills mContext if init has not
     * run, registers the pair, and then starts the two-step flow above.
     */
    public static void weChatAuth(final Activity context, String id, String secre, final UMAuthListener authListener) {
        try {
            weChatId = id;
            weChatSecre = secre;
            // Only fills an empty mContext; a context already given to init is kept.
            if (mContext == null) {
                mContext = context;
            }
            // The pair is registered with PlatformConfig before weChatAuth starts, so
            // authorization uses this id and secre.
            setWeChatIdAndSecre(id, secre);
            weChatAuth(context, authListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取QQ openid
     *
     * @param context
     * @param authListener 监听器
     */
    public static void qqAuth(final Activity context, final UMAuthListener authListener) {
        try {
            // Same delete-then-fetch sequence as weChatAuth, for SHARE_MEDIA.QQ. Here UMShareAPI
            // is obtained from the activity itself in both steps, so this path does not read
            // mContext.
            UMShareAPI.get(context).deleteOauth(context, SHARE_MEDIA.QQ,
                    new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                            UMShareAPI.get(context).getPlatformInfo(context, SHARE_MEDIA.QQ, authListener);
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                            // As with WeChat, a deletion error still leads on to getPlatformInfo.
                            UMShareAPI.get(context).getPlatformInfo(context, SHARE_MEDIA.QQ, authListener);

                        }

                        // A cancelled deletion ends the QQ flow with no call to authListener.
                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills mContext only if it is still null, stores the QQ id and secre, registers them with
     * PlatformConfig, and then starts qqAuth.
     */
    public static void qqAuth(final Activity context, String id, String secre, final UMAuthListener authListener) {
        try {
            if (mContext == null) {
                mContext = context;
            }
            qqId = id;
            qqAppSecre = secre;
            setQQIdAndSecre(id, secre);
            qqAuth(context, authListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * QQ登录接口
     *
     * @param unionId
     * @param callback
     */
    public static void getQQLogin(String unionId, final ResponseCallback callback) {
        // Posts the union id, the fixed source "app" and the platform from GWLoginManager to
        // Api.QQCHAT_LOGIN, asking HttpUtils to map the reply to LoginBean.
        try {
            QQLoginBody loginBody = new QQLoginBody();
            loginBody.setUnionId(unionId);
            loginBody.setSource("app");
            loginBody.setPlatform(GWLoginManager.getPlatform());
            HttpUtils.requestPost(Api.QQCHAT_LOGIN,
                    loginBody, new ResponseCallback() {
                        @Override
                        public void onSuccess(ApiResult apiResult) {
                            // The cast relies on LoginBean.class being passed as the result type
                            // below. The null checks let a success reply with no data still reach
                            // the caller, without saving a token.
                            LoginBean loginBean = (LoginBean) apiResult;
                            if (loginBean != null && loginBean.getData() != null) {
                                // The token is saved before the caller is notified, so code in the
                                // caller's onSuccess already sees the new Globals.TOKEN_ID value.
                                PreferenceUtils.getInstance().put(
                                        Globals.TOKEN_ID, loginBean.getData().getToken());
                            }
                            if (callback != null) {
                                callback.onSuccess(apiResult);
                            }


                        }

                        @Override
                        public void onFailed(ApiResult apiResult) {
                            // Failure paths pass through unchanged: nothing is saved or cleared,
                            // and a null callback is skipped.
                            if (callback != null) {
                                callback.onFailed(apiResult);
                            }
                        }

                        @Override
                        public void onHttpFailed(Exception e) {
                            if (callback != null) {
                                callback.onHttpFailed(e);
                            }
                        }
                    }, LoginBean.class);

        } catch (Exception e) {
            // Only exceptions thrown while building or sending the request land here; they are
            // printed, and the callback is not called.
            e.printStackTrace();
        }
    }

    /**
     * 微信登录
     *
     * @param unionId
     * @param callback
     */
    public static void getWeChatLogin(String unionId, final ResponseCallback callback) {
        // Same body fields and token handling as getQQLogin, posted to Api.WECHAT_LOGIN.
        try {
            WechatLoginBody loginBody = new WechatLoginBody();
            loginBody.setUnionId(unionId);
            loginBody.setSource("app");
            loginBody.setPlatform(GWLoginManager.getPlatform());
            HttpUtils.requestPost(Api.WECHAT_LOGIN, loginBody, new ResponseCallback() {
                @Override
                public void onSuccess(ApiResult apiResult) {
                    LoginBean loginBean = (LoginBean) apiResult;
                    if (loginBean != null && loginBean.getData() != null) {
                        PreferenceUtils.getInstance().put(Globals.TOKEN_ID, loginBean.getData().getToken());
                    }
                    if (callback != null) {
                        callback.onSuccess(apiResult);
                    }
                }

                @Override
                public void onFailed(ApiResult apiResult) {
                    if (callback != null) {
                        callback.onFailed(apiResult);
                    }
                }

                @Override
                public void onHttpFailed(Exception e) {
                    if (callback != null) {
                        callback.onHttpFailed(e);
                    }
                }
            }, LoginBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取公钥
     *
     * @param callback
     */
    public static void getPublicKey(final ResponseCallback callback) {
        try {
            // No body is sent, and the caller's callback is passed on directly, so the
            // PublicKeyBean reply goes to the caller without any processing here.
            HttpUtils.requestPost(Api.PUBLICKEY, null, callback, PublicKeyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据手机号和密码 与公钥一起生成加密串（rsa）
     *
     * @param publicKey 公钥
     * @param phone     手机号
     * @param pass      密码
     * @param callback  回调
     */
    public static void getLogin(String publicKey, String phone, String pass, final ResponseCallback callback) {
        try {
            // One clock reading feeds both the timestamp and the nonce, and the same two strings
            // go into the signature and into the body, so they always match.
            long sysTime = System.currentTimeMillis();
            String timestamp = TaskTools.getStrTime(sysTime);
            String nonce = TaskTools.get_ranme(sysTime);
            // The password is never set on the body itself. Only the string returned by
            // getEncodeInfo, built from the key, phone, password, timestamp and nonce, is sent as
            // the signature.
            String signatureStr = RSA64Utils.getEncodeInfo(publicKey, phone, pass, timestamp, nonce);
            LoginBody loginBody = new LoginBody();
            loginBody.setPhoneNumber(phone);
            loginBody.setSignature(signatureStr);
            loginBody.setSource("app");
            loginBody.setPlatform(GWLoginManager.getPlatform());
            loginBody.setNonce(nonce);
            loginBody.setTimestamp(timestamp);
            HttpUtils.requestPost(Api.LOGIN, loginBody, new ResponseCallback() {
                @Override
                public void onSuccess(ApiResult apiResult) {
                    LoginBean loginBean = (LoginBean) apiResult;
                    if (loginBean != null && loginBean.getData() != null) {
                        PreferenceUtils.getInstance().put(Globals.TOKEN_ID, loginBean.getData().getToken());
                    }
                    if (callback != null) {
                        callback.onSuccess(apiResult);
                    }
                }

                @Override
                public void onFailed(ApiResult apiResult) {
                    if (callback != null) {
                        callback.onFailed(apiResult);
                    }
                }

                @Override
                public void onHttpFailed(Exception e) {
                    if (callback != null) {
                        callback.onHttpFailed(e);
                    }
                }
            }, LoginBean.class);
        } catch (Exception e) {
            // Unlike the social login calls, a local exception here (from building the signature
            // or the request) is also reported to the caller through onHttpFailed.
            e.printStackTrace();
            if (callback != null) {
                callback.onHttpFailed(e);
            }
        }
    }

    /**
     * 注册检测手机号
     *
     * @param phone
     * @param callBack
     */
    public static void getPhoneIsExist(String phone, final ResponseCallback callBack) {
        // Sends only the phone number to Api.PHONE_IS_EXIST and maps the reply to FlagBean;
        // reading the flag is left to the caller.
        try {
            PhoneIsExistBody phoneIsExistBody = new PhoneIsExistBody();
            phoneIsExistBody.setPhoneNumber(phone);
            HttpUtils.requestPost(Api.PHONE_IS_EXIST, phoneIsExistBody,
                    callBack, FlagBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same body as getPhoneIsExist, posted to Api.EXIST_SENDCODE. getNotExistSendCode below
     * differs only in its endpoint.
     */
    public static void getExistSendCode(String phone, final ResponseCallback callBack) {
        try {
            PhoneIsExistBody phoneIsExistBody = new PhoneIsExistBody();
            phoneIsExistBody.setPhoneNumber(phone);
            HttpUtils.requestPost(Api.EXIST_SENDCODE, phoneIsExistBody,
                    callBack, FlagBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取验证码
     */
    public static void getNotExistSendCode(String phone, final ResponseCallback callBack) {
        try {
            PhoneIsExistBody phoneIsExistBody = new PhoneIsExistBody();
            phoneIsExistBody.setPhoneNumber(phone);
            HttpUtils.requestPost(Api.NOT_EXIST_SENDCODE,
                    phoneIsExistBody, callBack, FlagBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册
     *
     * @param publicKey         公钥
     * @param phone             手机号
     * @param authNum           验证码
     * @param pass              密码
     * @param refereePhone      推荐人的手机号码
     * @param shareReferrerCode 分享来源
     * @param callback          回调
     */
    public static void getRegister(String publicKey, String phone, String authNum, String pass, String refereePhone,
                                   String shareReferrerCode, final ResponseCallback callback) {
        // Builds a signed RegisterBody and hands it to the single-argument getRegister overload,
        // so a caller that already has a body can skip the signing step.
        try {
            long sysTime = System.currentTimeMillis();
            String timestamp = TaskTools.getStrTime(sysTime);
            String nonce = TaskTools.get_ranme(sysTime);
            String signatureStr = RSA64Utils.getEncodeInfo(publicKey, phone, pass, timestamp, nonce);
            RegisterBody registerBody = new RegisterBody();
            registerBody.setPhoneNumber(phone);
            registerBody.setSignature(signatureStr);
            registerBody.setRegisterWay(GWLoginManager.getRegisterWay());
            registerBody.setVerifyCode(authNum);
            registerBody.setNonce(nonce);
            registerBody.setTimestamp(timestamp);
            // TextUtils.isEmpty is true for both null and "", so in either case refereePhone is
            // left unset on the body.
            if (!TextUtils.isEmpty(refereePhone)) {
                registerBody.setRefereePhone(refereePhone);
            }
            // shareReferrerCode is set as given, even when it is null or empty.
            registerBody.setShareSource(shareReferrerCode);
            // The inner overload catches its own exceptions, so this catch only sees failures from
            // signing and building the body.
            getRegister(registerBody, callback);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onHttpFailed(e);
            }
        }
    }

    /**
     * 注册
     */
    public static void getRegister(RegisterBody registerBody, final ResponseCallback callback) {
        try {
            // Posts the body as given and maps the reply to FlagBean; unlike the login calls, no
            // token is saved here.
            HttpUtils.requestPost(Api.REGISTER, registerBody, callback, FlagBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * QQ 绑定
     *
     * @param phoneNumber
     * @param unionId
     * @param verifyCode
     * @param callback
     */
    public static void getQQBind(String phoneNumber, String unionId, String verifyCode, final ResponseCallback callback) {
        // Links a QQ union id to a phone number once the code is verified. The reply is a
        // LoginBean whose token is saved exactly as in getQQLogin, so a successful bind leaves a
        // token under Globals.TOKEN_ID just as a login does.
        try {
            QQBindBody qqBindBody = new QQBindBody();
            qqBindBody.setUnionId(unionId);
            qqBindBody.setPhoneNumber(phoneNumber);
            qqBindBody.setVerifyCode(verifyCode);
            qqBindBody.setPlatform(GWLoginManager.getPlatform());
            qqBindBody.setSource("app");
            HttpUtils.requestPost(Api.QQCHAT_BIND, qqBindBody,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(ApiResult apiResult) {
                            LoginBean loginBean = (LoginBean) apiResult;
                            if (loginBean != null && loginBean.getData() != null) {
                                PreferenceUtils.getInstance().put(
                                        Globals.TOKEN_ID, loginBean.getData().getToken());
                            }
                            if (callback != null) {
                                callback.onSuccess(apiResult);
                            }
                        }

                        @Override
                        public void onFailed(ApiResult apiResult) {
                            if (callback != null) {
                                callback.onFailed(apiResult);
                            }
                        }

                        @Override
                        public void onHttpFailed(Exception e) {
                            if (callback != null) {
                                callback.onHttpFailed(e);
                            }
                        }
                    }, LoginBean.class);

        } catch (Exception e) {
            // Build or send exceptions are printed only; the callback is not told.
            e.printStackTrace();
        }
    }

    /**
     * 微信 绑定
     *
     * @param phoneNumber
     * @param unionId
     * @param verifyCode
     * @param callback
     */
    public static void getWeChatBind(String phoneNumber, String unionId, String verifyCode, final ResponseCallback callback) {
        // WeChat counterpart of getQQBind, with the same body fields and token handling, posted to
        // Api.WECHAT_BIND.
        try {
            WechatBindBody wechatBindBody = new WechatBindBody();
            wechatBindBody.setUnionId(unionId);
            wechatBindBody.setPhoneNumber(phoneNumber);
            wechatBindBody.setVerifyCode(verifyCode);
            wechatBindBody.setPlatform(GWLoginManager.getPlatform());
            wechatBindBody.setSource("app");
            HttpUtils.requestPost(Api.WECHAT_BIND, wechatBindBody,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(ApiResult apiResult) {
                            LoginBean loginBean = (LoginBean) apiResult;
                            if (loginBean != null && loginBean.getData() != null) {
                                PreferenceUtils.getInstance().put(
                                        Globals.TOKEN_ID, loginBean.getData().getToken());
                            }
                            if (callback != null) {
                                callback.onSuccess(apiResult);
                            }
                        }

                        @Override
                        public void onFailed(ApiResult apiResult) {
                            if (callback != null) {
                                callback.onFailed(apiResult);
                            }
                        }

                        @Override
                        public void onHttpFailed(Exception e) {
                            if (callback != null) {
                                callback.onHttpFailed(e);
                            }
                        }
                    }, LoginBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 忘记密码下一步
     *
     * @param phoneNum
     * @param codeNum
     * @param callback
     */
    public static void sendForgetNextStep(String phoneNum, String codeNum, final ResponseCallback callback) {
        // First step of a password reset: the phone and verification code go to Api.FORGET_NEXT,
        // and the reply is mapped to ForgetConfirmBean for the caller.
        try {
            ForgetNextBody forgetNextBody = new ForgetNextBody();
            forgetNextBody.setPhoneNumber(phoneNum);
            forgetNextBody.setVerifyCode(codeNum);
            HttpUtils.requestPost(Api.FORGET_NEXT, forgetNextBody, callback, ForgetConfirmBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 忘记密码确认
     *
     * @param publicKey       公钥
     * @param fps
     * @param phoneNum        手机号
     * @param confirmPassword 密码
     * @param callback        回调
     */
    public static void sendForgetConfirm(String publicKey, String fps, String phoneNum, String confirmPassword, final ResponseCallback callback) {
        // Second step of the reset: the fps value is sent back with a freshly signed new password.
        // The phone number is used only inside the signature, not as a body field of its own.
        try {
            long sysTime = System.currentTimeMillis();
            String timestamp = TaskTools.getStrTime(sysTime);
            String nonce = TaskTools.get_ranme(sysTime);
            String signatureStr = RSA64Utils.getEncodeInfo(publicKey, phoneNum, confirmPassword, timestamp, nonce);
            ForgetConfirmBody forgetConfirmBody = new ForgetConfirmBody();
            forgetConfirmBody.setFps(fps);
            forgetConfirmBody.setNonce(nonce);
            forgetConfirmBody.setTimestamp(timestamp);
            forgetConfirmBody.setSignature(signatureStr);
            HttpUtils.requestPost(Api.FORGET_CONFIRM, forgetConfirmBody, callback, FlagBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onHttpFailed(e);
            }
        }
    }

    /**
     * qq注册 绑定
     */
    public static void getQQRegister(QQWeChatRegisterBean qqWeChatRegisterBean, final ResponseCallback callback) {
        // Every input comes from one QQWeChatRegisterBean. Its public key, phone and password feed
        // getEncodeInfo, and its other fields are copied into QQRegisterBody, together with the
        // fixed source "app" and the platform and register way from GWLoginManager.
        try {
            long sysTime = System.currentTimeMillis();
            String timestamp = TaskTools.getStrTime(sysTime);
            String nonce = TaskTools.get_ranme(sysTime);
            String signatureStr = RSA64Utils.getEncodeInfo(qqWeChatRegisterBean.getPublicKey(), qqWeChatRegisterBean.getPhoneNumber(), qqWeChatRegisterBean.getPassword(), timestamp, nonce);

            QQRegisterBody qqRegisterBody = new QQRegisterBody();
            qqRegisterBody.setUnionId(qqWeChatRegisterBean.getUnionid());
            qqRegisterBody.setNickname(qqWeChatRegisterBean.getNickname());
            qqRegisterBody.setPhoneNumber(qqWeChatRegisterBean.getPhoneNumber());
            qqRegisterBody.setVerifyCode(qqWeChatRegisterBean.getVerifyCode());
            qqRegisterBody.setSignature(signatureStr);
            qqRegisterBody.setSource("app");
            qqRegisterBody.setPlatform(GWLoginManager.getPlatform());
            qqRegisterBody.setNonce(nonce);
            qqRegisterBody.setTimestamp(timestamp);
            qqRegisterBody.setRegisterWay(GWLoginManager.getRegisterWay());
            // Unlike the phone getRegister, refereePhone and shareSource are copied even when they
            // are null or empty.
            qqRegisterBody.setRefereePhone(qqWeChatRegisterBean.getRefereePhone());
            qqRegisterBody.setShareSource(qqWeChatRegisterBean.getShareSource());
            // The reply is a LoginBean whose token is saved before success is forwarded, as in the
            // social logins.
            HttpUtils.requestPost(Api.QQCHAT_REGISTER, qqRegisterBody,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(ApiResult apiResult) {
                            LoginBean loginBean = (LoginBean) apiResult;
                            if (loginBean != null && loginBean.getData() != null) {
                                PreferenceUtils.getInstance().put(
                                        Globals.TOKEN_ID, loginBean.getData().getToken());
                            }
                            if (callback != null) {
                                callback.onSuccess(apiResult);
                            }
                        }

                        @Override
                        public void onFailed(ApiResult apiResult) {
                            if (callback != null) {
                                callback.onFailed(apiResult);
                            }
                        }

                        @Override
                        public void onHttpFailed(Exception e) {
                            if (callback != null) {
                                callback.onHttpFailed(e);
                            }
                        }
                    }, LoginBean.class);

        } catch (Exception e) {
            // A null qqWeChatRegisterBean fails on its first getter call and is reported through
            // onHttpFailed, as is any other local exception.
            e.printStackTrace();
            if (callback != null) {
                callback.onHttpFailed(e);
            }
        }
    }

    /**
     * wechat注册 绑定
     */
    public static void getWechatRegister(QQWeChatRegisterBean qqWeChatRegisterBean, final ResponseCallback callback) {
        // Same as getQQRegister, but builds a WechatRegisterBody and posts it to
        // Api.WECHAT_REGISTER.
        try {
            long sysTime = System.currentTimeMillis();
            String timestamp = TaskTools.getStrTime(sysTime);
            String nonce = TaskTools.get_ranme(sysTime);
            String signatureStr = RSA64Utils.getEncodeInfo(qqWeChatRegisterBean.getPublicKey(), qqWeChatRegisterBean.getPhoneNumber(), qqWeChatRegisterBean.getPassword(), timestamp, nonce);
            WechatRegisterBody wechatRegisterBody = new WechatRegisterBody();
            wechatRegisterBody.setUnionId(qqWeChatRegisterBean.getUnionid());
            wechatRegisterBody.setNickname(qqWeChatRegisterBean.getNickname());
            wechatRegisterBody.setPhoneNumber(qqWeChatRegisterBean.getPhoneNumber());
            wechatRegisterBody.setVerifyCode(qqWeChatRegisterBean.getVerifyCode());
            wechatRegisterBody.setSignature(signatureStr);
            wechatRegisterBody.setSource("app");
            wechatRegisterBody.setPlatform(GWLoginManager.getPlatform());
            wechatRegisterBody.setNonce(nonce);
            wechatRegisterBody.setTimestamp(timestamp);
            wechatRegisterBody.setRegisterWay(GWLoginManager.getRegisterWay());
            wechatRegisterBody.setRefereePhone(qqWeChatRegisterBean.getRefereePhone());
            wechatRegisterBody.setShareSource(qqWeChatRegisterBean.getShareSource());
            HttpUtils.requestPost(Api.WECHAT_REGISTER, wechatRegisterBody,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(ApiResult apiResult) {
                            LoginBean loginBean = (LoginBean) apiResult;
                            if (loginBean != null && loginBean.getData() != null) {
                                PreferenceUtils.getInstance().put(
                                        Globals.TOKEN_ID, loginBean.getData().getToken());
                            }
                            if (callback != null) {
                                callback.onSuccess(apiResult);
                            }
                        }

                        @Override
                        public void onFailed(ApiResult apiResult) {
                            if (callback != null) {
                                callback.onFailed(apiResult);
                            }
                        }

                        @Override
                        public void onHttpFailed(Exception e) {
                            if (callback != null) {
                                callback.onHttpFailed(e);
                            }
                        }
                    }, LoginBean.class);

        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onHttpFailed(e);
            }
        }
    }

    /**
     * 绑定qq wx
     */
    public static void bindUnionid(String type, String unionid, final ResponseCallback callback) {
        // The body holds only the type and union id given by the caller; the FlagBean reply is
        // passed straight to the callback.
        try {
            BindUnionidBody bindUnionidBody = new BindUnionidBody();
            bindUnionidBody.setType(type);
            bindUnionidBody.setUnionid(unionid);
            HttpUtils.requestPost(Api.BIND_UNIONID, bindUnionidBody, callback, FlagBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解除绑定
     */
    public static void removeUnionid(String type, final ResponseCallback callback) {
        // Sends only the type, and forwards the FlagBean reply unchanged.
        try {
            RemoveUnionid removeUnionidBody = new RemoveUnionid();
            removeUnionidBody.setType(type);
            HttpUtils.requestPost(Api.REMOVE_UNIONID, removeUnionidBody, callback, FlagBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询绑定信息
     */
    public static void getBindingInfo(final ResponseCallback callback) {
        try {
            // Like getPublicKey, posts with a null body and forwards the BindingInfoBean reply
            // untouched.
            HttpUtils.requestPost(Api.BINDINGINFO, null, callback, BindingInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs the old and new passwords separately, using the same key, phone, timestamp and nonce
     * for both. The two results go into oldPwd and newPwd, and the phone is not a body field.
     */
    public static void modifyPassword(String publicKey, String phone, String oldPass, String newPass, final ResponseCallback callback) {
        try {
            long sysTime = System.currentTimeMillis();
            String timestamp = TaskTools.getStrTime(sysTime);
            String nonce = TaskTools.get_ranme(sysTime);
            String signatureOldStr = RSA64Utils.getEncodeInfo(publicKey, phone, oldPass, timestamp, nonce);
            String signatureNewStr = RSA64Utils.getEncodeInfo(publicKey, phone, newPass, timestamp, nonce);
            ModifyPasswordBody modifyPasswordBody = new ModifyPasswordBody();
            modifyPasswordBody.setOldPwd(signatureOldStr);
            modifyPasswordBody.setNewPwd(signatureNewStr);
            modifyPasswordBody.setNonce(nonce);
            modifyPasswordBody.setTimestamp(timestamp);
            HttpUtils.requestPost(Api.MODIFY_PASSWORD, modifyPasswordBody, callback, FlagBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onHttpFailed(e);
            }
        }
    }


    /**
     * 是否显示加载框
     *
     * @param isShow
     */
    public static void setHttpDialogShow(boolean isShow) {
        // Only forwards the flag to HttpUtils, which holds the loading setting used by its
        // requests.
        HttpUtils.setShowLoading(isShow);
    }

    public static boolean isWXAppInstalledAndSupported(Context context) {
        // Creates a new WeChat API with a null app id on each call and reports isWXAppInstalled
        // alone.
        return WXAPIFactory.createWXAPI(context, null).isWXAppInstalled();
    }

    /**
     * The getters never return null. For example, after setWeChatId(null) the field holds "" and
     * getWeChatId returns "".
     */
    public static String getWeChatId() {
        return weChatId == null ? "" : weChatId;
    }

    public static void setWeChatId(String id) {
        weChatId = id == null ? "" : id;
    }

    public static String getWeChatSecre() {
        return weChatSecre == null ? "" : weChatSecre;
    }

    public static void setWeChatSecre(String secre) {
        weChatSecre = secre == null ? "" : secre;
    }

    public static String getQQId() {
        return qqId == null ? "" : qqId;
    }

    public static void setQQId(String qqId) {
        LoginSdk.qqId = qqId == null ? "" : qqId;
    }

    /**
     * Returns the value stored by setQQSecre, which is the same value passed to
     * PlatformConfig.setQQZone.
     */
    public static String getQQAppKey() {
        return qqAppSecre == null ? "" : qqAppSecre;
    }

    public static void setQQSecre(String qqAppKey) {
        LoginSdk.qqAppSecre = qqAppKey == null ? "" : qqAppKey;
    }

    /**
     * Returns an empty string before init, and the apiUrl passed to init after it.
     */
    public static String getApiUrl() {
        return mApiUrl == null ? "" : mApiUrl;
    }
}
