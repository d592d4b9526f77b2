/*
 * Finishes first-time registration for a QQ or WeChat sign-in by having the user set a password
 * for a phone number passed in the Intent. initData reads is_wechat, phonenum and verifyCode and
 * shows the number. The register click checks the two password entries and, if a referee phone is
 * filled in, checks it with getPhoneIsExist before continuing. register then makes sure GWLoginSdk
 * holds a public key and calls getWechatRegister or getQQRegister. Each of these builds a
 * QQWeChatRegisterBean from the social login data held in GWLoginSdk and, on success, hands the
 * LoginBean to LoginResultUtils.dealWithLoginresult and finishes.
 */
package com.belridor.uunifiedlogin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belridor.login.sdk.LoginSdk;
import com.belridor.login.sdk.api.ApiResult;
import com.belridor.login.sdk.bean.QQWeChatRegisterBean;
import com.belridor.login.sdk.bean.response.FlagBean;
import com.belridor.login.sdk.bean.response.LoginBean;
import com.belridor.login.sdk.bean.response.PublicKeyBean;
import com.belridor.login.sdk.global.GWLoginManager;
import com.belridor.login.sdk.utils.TaskTools;
import com.belridor.login.sdk.utils.ToastUtils;
import com.belridor.uunifiedlogin.GWLoginSdk;
import com.belridor.uunifiedlogin.R;
import com.belridor.uunifiedlogin.callback.HttpSuccessCallBack;
import com.belridor.uunifiedlogin.callback.PhoneIsExistSuccessCallBack;
import com.belridor.uunifiedlogin.utils.LoginResultUtils;

/**
 * QQ/微信首次登录时设置密码并注册
 */
public class SetPasswordActivity extends BaseActivity {

    /**
     * The password and its confirmation, in the views with the ids phone_number and auth_code.
     */
    private EditText password;
    private EditText confirm_password;
    /**
     * Shows the phone number being registered, which the user cannot edit here.
     */
    private TextView phonenum_textview;
    private Button register;

    private RelativeLayout fl_back;

    /**
     * Selects the WeChat path when true and the QQ path when false. initData overwrites this
     * default with the Intent extra, whose own default is false, so a missing extra leads to QQ
     * registration.
     */
    private boolean is_wechat = true;
    /**
     * Phone number from the Intent, sent unchanged as the bean's phone number.
     */
    private String mobileStr = "";
    /**
     * Code from the earlier verification step, passed through unchanged to the register bean.
     */
    private String verifyCode = "";
    /**
     * Optional referee phone. It is read once for validation and read again from the view when the
     * register bean is built.
     */
    private EditText referee_phone;
    private int contentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 from the layout bean, or a null bean, falls back to the bundled layout;
        // a custom layout must provide every id used in initView.
        if(GWLoginSdk.mLayoutIdBean!=null){
            contentId= GWLoginSdk.mLayoutIdBean.getSetPassword_Activity_layout_id();
            if (contentId==0){
                contentId= R.layout.activity_set_password;
            }
        }else {
            contentId= R.layout.activity_set_password;
        }
        setContentView(contentId);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        fl_back = findViewById(R.id.fl_back);

        password = findViewById(R.id.phone_number);
        confirm_password = findViewById(R.id.auth_code);
        phonenum_textview = findViewById(R.id.phonenum_textview);
        register = findViewById(R.id.register);
        referee_phone = findViewById(R.id.referee_phone_number);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        is_wechat = getIntent().getBooleanExtra("is_wechat", false);
        mobileStr = getIntent().getStringExtra("phonenum");

        // 获取传过来的验证码
        verifyCode = getIntent().getStringExtra("verifyCode");

        phonenum_textview.setText("" + mobileStr);
    }


    private void initListener() {

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declared final because the anonymous PhoneIsExistSuccessCallBack below captures
                // it and registers with it later.
                final String pws1 = password.getText().toString().trim();
                String pws2 = confirm_password.getText().toString().trim();

                // Checks run in order and stop at the first failure: empty first entry, empty
                // second entry, mismatch, then length under 6.
                if (TaskTools.isNull(pws1)) {
                    ToastUtils.showToast(SetPasswordActivity.this, getString(R.string.newpsdisnotzero));
                } else if (TaskTools.isNull(pws2)) {
                    ToastUtils.showToast(SetPasswordActivity.this, getString(R.string.comfirmnewpsd));
                } else if (!pws1.equals(pws2)) {
                    ToastUtils.showToast(SetPasswordActivity.this, getString(R.string.twiceisnotsame));
                } else if (pws1.length()<6){
                    ToastUtils.showShort(getString(R.string.password_length_error));
                } else {

                            String refereePhone = referee_phone.getText().toString().trim();
                            // An empty referee phone goes straight to register. A non-empty one
                            // must be exactly 11 characters, checked by length only, and must then
                            // get a true flag from the server. For example, "1380000" has length 7
                            // and shows please_input_right_phone without any request.
                            if (!TextUtils.isEmpty(refereePhone))
                            {
                                if (refereePhone.length() == 11)
                                {
                                    getPhoneIsExist(refereePhone, new PhoneIsExistSuccessCallBack()
                                    {
                                        @Override
                                        public void success(FlagBean flagBean)
                                        {
                                            // The registration continues only when the returned
                                            // flag is true; otherwise the user is asked for a
                                            // different referee number and nothing is sent.
                                            if (flagBean.getData().isFlag())
                                            {
                                                register(pws1);
                                            } else
                                            {
                                                ToastUtils.showToast(SetPasswordActivity.this, SetPasswordActivity.this.getResources().getString(R.string.please_input_right_gw_phone));
                                            }
                                        }
                                    });
                                } else
                                {
                                    ToastUtils.showToast(SetPasswordActivity.this, SetPasswordActivity.this.getResources().getString(R.string.please_input_right_phone));
                                }
                            } else
                            {
                                register(pws1);
                            }
                }
            }
        });

        fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void register(final String pws1){
        // 调用注册接口
        String publicKey = GWLoginSdk.getPublicKey();
        // An empty cached key is fetched and stored first, because both register methods read the
        // key from GWLoginSdk when they build the bean.
        if(TextUtils.isEmpty(publicKey)) {
            LoginSdk.getPublicKey(new HttpSuccessCallBack() {
                @Override
                public void onSuccess(ApiResult result) {
                    PublicKeyBean publicKeyBean = (PublicKeyBean) result;
                    if(publicKeyBean!=null) {
                        try {
                            GWLoginSdk.setPublicKey(publicKeyBean.getData().getPublicKey());

                            // Registration starts only after the key has been cached, so the bean
                            // built next carries the fetched key.
                            if (is_wechat) {
                                getWechatRegister(pws1);
                            } else {
                                getQQRegister(pws1);
                            }
                        } catch (Exception e) {
                            // Failures here, such as a response with no data object, are only
                            // printed, and no message is shown.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailed(ApiResult result) {
                    ToastUtils.showShort(getString(R.string.net_error));
                }
            });
        }else {
            if (is_wechat) {
                getWechatRegister(pws1);
            } else {
                getQQRegister(pws1);
            }
        }
    }

    private void getPhoneIsExist(final String phoneNumber, final PhoneIsExistSuccessCallBack callBack)
    {
        // A successful non-null result is cast to FlagBean and passed to the caller's callback; a
        // null result ends the flow silently. On failure, two named sub codes show the server's
        // own sub message, and anything else shows the network error.
        LoginSdk.getPhoneIsExist(phoneNumber, new HttpSuccessCallBack()
        {
            @Override
            public void onSuccess(ApiResult apiResult)
            {
                if (apiResult != null){

                    FlagBean flagBean = (FlagBean) apiResult;
                    callBack.success(flagBean);
                }
            }

            @Override
            public void onFailed(ApiResult result)
            {
                if(result!=null && (result.getSub_code().equals("user.phoneNumber-parameter-error") || result.getSub_code().equals("user.phoneNumber-exist"))){
                    ToastUtils.showShort(result.getSub_message());
                }else {
                    ToastUtils.showShort(getString(R.string.net_error));
                }
            }
        });
    }

    /**
     * QQ注册
     */
    private void getQQRegister(String pws) {

        // The QQ bean takes its unionid from the QQ login's openid, while the WeChat bean uses the
        // WeChat unionid. The referee phone is re-read at this point, so it is the text that was
        // checked unless it was edited while the request was pending.
        QQWeChatRegisterBean bean = new QQWeChatRegisterBean();
        bean.setNickname(GWLoginSdk.getQQLoginJson().getScreen_name());
        bean.setPassword(pws);
        bean.setPhoneNumber(mobileStr);
        bean.setPublicKey(GWLoginSdk.getPublicKey());
        bean.setRefereePhone(referee_phone.getText().toString().trim());
        bean.setShareSource(GWLoginManager.ShareSource.NONE);
        bean.setUnionid(GWLoginSdk.getQQLoginJson().getOpenid());
        bean.setVerifyCode(verifyCode);

        // Every failure shows the generic network error; no sub code is examined on this path.
        LoginSdk.getQQRegister(bean, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                // The success result is cast to LoginBean and handed off before the activity
                // closes.
                LoginResultUtils.dealWithLoginresult((LoginBean) apiResult);

                finish();
            }

            @Override
            public void onFailed(ApiResult result) {
                ToastUtils.showShort(getString(R.string.net_error));
            }
        });

    }

    /**
     * 微信注册
     */
    private void getWechatRegister(String pws) {

        // Mirrors getQQRegister, but takes the nickname and unionid from the WeChat login data.
        QQWeChatRegisterBean bean = new QQWeChatRegisterBean();
        bean.setNickname(GWLoginSdk.getWeChatLoginJson().getScreen_name());
        bean.setUnionid(GWLoginSdk.getWeChatLoginJson().getUnionid());
        bean.setPassword(pws);
        bean.setPhoneNumber(mobileStr);
        bean.setPublicKey(GWLoginSdk.getPublicKey());
        bean.setRefereePhone(referee_phone.getText().toString().trim());
        bean.setShareSource(GWLoginManager.ShareSource.NONE);
        bean.setVerifyCode(verifyCode);

        // As with QQ registration, success hands off the LoginBean and finishes, and every failure
        // shows the network error.
        LoginSdk.getWechatRegister(bean, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                LoginResultUtils.dealWithLoginresult((LoginBean) apiResult);

                finish();
            }

            @Override
            public void onFailed(ApiResult result) {
                ToastUtils.showShort(getString(R.string.net_error));
            }
        });

    }

}
