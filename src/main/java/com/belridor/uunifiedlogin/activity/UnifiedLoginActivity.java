/*
 * A login screen that signs the user in either with an account and password or through QQ or
 * WeChat authorization, then hands the server's LoginBean to LoginResultUtils and closes itself.
 * onCreate picks the layout, binds the views, pre-fills saved credentials, attaches listeners and
 * starts fetching the public key, which is kept in GWLoginSdk for later password logins. A
 * password login uses that stored key, or fetches it first when it is still empty. On success it
 * saves the account and password to preferences. Third-party logins go through the shared
 * authListener, which stores the platform data in GWLoginSdk and calls the matching server login.
 * A failed third-party login whose sub code means the account is not bound opens
 * BindPhoneNumActivity.
 */
package com.belridor.uunifiedlogin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belridor.login.sdk.LoginSdk;
import com.belridor.login.sdk.api.ApiResult;
import com.belridor.login.sdk.bean.response.LoginBean;
import com.belridor.login.sdk.bean.response.PublicKeyBean;
import com.belridor.login.sdk.bean.response.QQBean;
import com.belridor.login.sdk.bean.response.WeChatBean;
import com.belridor.login.sdk.global.ErrorCode;
import com.belridor.login.sdk.global.Globals;
import com.belridor.login.sdk.utils.PreferenceUtils;
import com.belridor.login.sdk.utils.ToastUtils;
import com.belridor.uunifiedlogin.GWLoginSdk;
import com.belridor.uunifiedlogin.R;
import com.belridor.uunifiedlogin.callback.HttpSuccessCallBack;
import com.belridor.uunifiedlogin.utils.LoginResultUtils;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * <p>
 * 登录界面
 */

public class UnifiedLoginActivity extends BaseActivity {

    protected ImageView login_logo;
    protected EditText user_name;
    protected EditText password;
    protected Button login;
    protected TextView register;
    protected TextView forget_pwd;
    protected RelativeLayout fl_back;

    protected ImageView login_iv_qq;
    protected ImageView login_iv_weixin;
    protected RelativeLayout wechat_qq_login_linearLayout;

    /**
     * Layout resource id chosen in onCreate; 0 stands for "no custom layout configured".
     */
    private int contentId;
    /**
     * One listener serves both the QQ and WeChat buttons; onComplete picks the branch by the
     * platform that finished authorizing.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //授权开始的回调

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // The data map is serialized to JSON and parsed back into QQBean, a Gson round-trip
            // that maps the map keys onto the bean's fields; any exception is only printed, so no
            // server login is attempted.
            if (platform == SHARE_MEDIA.QQ) {
                try {
                    String json = new Gson().toJson(data);
                    QQBean qqBean = new Gson().fromJson(json, QQBean.class);
                    GWLoginSdk.setQQLoginJson(qqBean);
                    getQQLogin(qqBean.getOpenid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                // Same conversion for WeChat, but the server login is keyed by unionid instead of
                // openid.
                String json = new Gson().toJson(data);
                WeChatBean weChatBean = new Gson().fromJson(json, WeChatBean.class);
                GWLoginSdk.setWeChatLoginJson(weChatBean);
                getWechatLogin(weChatBean.getUnionid());
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Logs the error and shows its message in a long toast; the screen stays open so the
            // user can retry.
            Log.e("授权失败的回调", "onError: " + t.getMessage());
            Toast.makeText(UnifiedLoginActivity.this, "授权失败的回调：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An unset layout field in the bean is the int default 0, so it falls back to the default
        // layout; for example, a bean whose login id was never set yields 0, and
        // R.layout.activity_login is used.
        if (GWLoginSdk.mLayoutIdBean != null) {
            contentId = GWLoginSdk.mLayoutIdBean.getUnifiedLogin_Activity_layout_id();
            if (contentId == 0) {
                contentId = R.layout.activity_login;
            }
        } else {
            contentId = R.layout.activity_login;
        }
        // Must come before initView, because findViewById only finds views in the inflated layout;
        // a custom layout must therefore contain all the ids initView looks up.
        setContentView(contentId);
        initView();
        initData();
        initListener();
        // Fetched up front so that getLogin usually finds the key already stored and skips an
        // extra request.
        getPublicKey();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        login_logo = findViewById(R.id.login_logo);
        user_name = findViewById(R.id.login_user_name);
        password = findViewById(R.id.login_password);
        login = findViewById(R.id.login);
        register = findViewById(R.id.register);
        forget_pwd = findViewById(R.id.forget_pwd);
        fl_back = findViewById(R.id.fl_back);
        wechat_qq_login_linearLayout = findViewById(R.id.layout_wechat_qq);
        login_iv_qq = findViewById(R.id.login_iv_qq);
        login_iv_weixin = findViewById(R.id.login_iv_weixin);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The QQ/WeChat row is shown only when GWLoginSdk.isUnifiedLogin is set.
        if (GWLoginSdk.isUnifiedLogin) {
            wechat_qq_login_linearLayout.setVisibility(View.VISIBLE);
        } else {
            wechat_qq_login_linearLayout.setVisibility(View.GONE);
        }
        // A failure to set the app icon is caught so that the rest of the setup still runs.
        try {
            login_logo.setImageResource(GWLoginSdk.getAppIcon(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These values were written by a successful password login in getLogin.
        String account = PreferenceUtils.getInstance().getString(Globals.USER_ACCOUNT);
        String pws = PreferenceUtils.getInstance().getString(Globals.USER_PASSWORD);
        if (!"".equals(account)) {
            user_name.setText(account);
            int length = account.length();
            // Places the cursor after the pre-filled account text.
            if (length > 0) {
                user_name.setSelection(length);
            }
        }
        password.setText(pws);
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileStr = user_name.getText().toString().trim();
                String pwdStr = password.getText().toString().trim();
                // Both fields are trimmed before checking; the password must have at least 5
                // characters, so "1234 " trims to "1234", has length 4, and shows the toast
                // instead of logging in.
                if ("".equals(mobileStr) || "".equals(pwdStr) || pwdStr.length() < 5) {
                    ToastUtils.showToast(UnifiedLoginActivity.this, getResources().getString(R.string.please_import_right_account_and_psd));
                } else {
                    getLogin(mobileStr, pwdStr);
                }
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UnifiedLoginActivity.this, GwSdkRegisterActivity.class);
                startActivity(intent);
            }
        });

        forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UnifiedLoginActivity.this, ForgetPasswordActivity.class);
                startActivity(intent);
            }
        });
        login_iv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts QQ authorization with the configured id and key; the result arrives in
                // authListener.
                LoginSdk.qqAuth(UnifiedLoginActivity.this, GWLoginSdk.QQId, GWLoginSdk.QQAppKey, authListener);
            }
        });
        login_iv_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginSdk.weChatAuth(UnifiedLoginActivity.this, GWLoginSdk.WeChatId, GWLoginSdk.WeChatSecre, authListener);
            }
        });
    }

    /**
     * 获取公钥
     */
    private void getPublicKey() {
        // The result is stored in GWLoginSdk for getLogin to read; a failure only shows a
        // network-error toast and leaves the key empty.
        LoginSdk.getPublicKey(new HttpSuccessCallBack() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                PublicKeyBean publicKeyBean = (PublicKeyBean) apiResult;
                if (publicKeyBean != null) {
                    try {
                        // The getData() chain sits inside try, so a response without data only
                        // prints a stack trace and the key stays unset.
                        GWLoginSdk.setPublicKey(publicKeyBean.getData().getPublicKey());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(ApiResult result) {
                ToastUtils.showShort(getString(R.string.net_error));
            }
        });
    }

    /**
     * 用户名密码登录
     *
     * @param phoneNumber
     * @param pws
     */
    private void getLogin(final String phoneNumber, final String pws) {
        String pubKey = GWLoginSdk.getPublicKey();
        // Without a stored key, the key is fetched first and the login is sent from inside that
        // callback, so the key is set before use; with a key, the login is sent at once. Both
        // success paths do the same work.
        if (TextUtils.isEmpty(pubKey)) {
            LoginSdk.getPublicKey(new HttpSuccessCallBack() {
                @Override
                public void onSuccess(ApiResult apiResult) {
                    PublicKeyBean publicKeyBean = (PublicKeyBean) apiResult;
                    if (publicKeyBean != null) {
                        try {
                            GWLoginSdk.setPublicKey(publicKeyBean.getData().getPublicKey());
                            LoginSdk.getLogin(GWLoginSdk.getPublicKey(), phoneNumber, pws, new HttpSuccessCallBack() {
                                @Override
                                public void onSuccess(ApiResult apiResult) {
                                    // Saving the credentials only after a successful login means
                                    // initData pre-fills only values that worked.
                                    PreferenceUtils.getInstance().put(Globals.USER_ACCOUNT, phoneNumber);
                                    PreferenceUtils.getInstance().put(Globals.USER_PASSWORD, pws);
                                    LoginResultUtils.dealWithLoginresult((LoginBean) apiResult);
                                    finish();
                                }

                                @Override
                                public void onFailed(ApiResult result) {
                                    // A login failure shows a login-error toast and keeps the
                                    // screen open.
                                    ToastUtils.showShort(getString(R.string.login_error));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailed(ApiResult result) {
                    ToastUtils.showShort(getString(R.string.net_error));
                }
            });
        } else {
            LoginSdk.getLogin(GWLoginSdk.getPublicKey(), phoneNumber, pws, new HttpSuccessCallBack() {
                @Override
                public void onSuccess(ApiResult apiResult) {
                    PreferenceUtils.getInstance().put(Globals.USER_ACCOUNT, phoneNumber);
                    PreferenceUtils.getInstance().put(Globals.USER_PASSWORD, pws);
                    LoginResultUtils.dealWithLoginresult((LoginBean) apiResult);
                    finish();
                }

                @Override
                public void onFailed(ApiResult result) {
                    ToastUtils.showShort(getString(R.string.login_error));
                }
            });
        }
    }

    /**
     * QQ登录接口
     *
     * @param openid
     */
    private void getQQLogin(String openid) {
        // The server login is keyed by the QQ openid. On failure, backLogin is called with
        // is_wechat false, so a bind screen would know the data came from QQ.
        LoginSdk.getQQLogin(openid, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                LoginResultUtils.dealWithLoginresult((LoginBean) apiResult);
                finish();
            }

            @Override
            public void onFailed(ApiResult result) {
                backLogin(result, false);
            }
        });
    }

    /**
     * 微信登录接口
     *
     * @param unionId
     */
    private void getWechatLogin(String unionId) {
        LoginSdk.getWeChatLogin(unionId, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                // A null result is ignored and the activity stays open.
                if (apiResult != null) {
                    Log.e("微信登录", apiResult.toString());
                    LoginResultUtils.dealWithLoginresult((LoginBean) apiResult);
                    finish();
                }
            }

            @Override
            public void onFailed(ApiResult result) {
                Log.e("微信登录", "ApiResult = " + result);
                backLogin(result, true);
            }
        });
    }

    /**
     * Only a failed result with the not-bound sub code leads to the bind screen; is_wechat is
     * passed as an extra so that screen knows which platform's data to use. Any other sub code
     * shows a network-error toast, and a null result does nothing. This activity is not finished
     * here.
     */
    public void backLogin(ApiResult result, boolean is_wechat) {
        try {
            Log.e("登录返回消息处理", "22222222222222222222222222");
            if (result != null) {
                if (ErrorCode.THIRD_USER_LOGIN_NOT_BINDED.equals(result.getSub_code())) {
                    Intent intent = new Intent();
                    intent.setClass(this, BindPhoneNumActivity.class);
                    intent.putExtra("is_wechat", is_wechat);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(getString(R.string.net_error));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so it can deliver the QQ/WeChat authorization outcome
        // to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
