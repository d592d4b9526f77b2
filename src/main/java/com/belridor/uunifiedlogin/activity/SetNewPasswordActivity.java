/*
 * Completes a forgotten-password reset by collecting a new password twice and submitting it with
 * the "fps" and "phonenum" values carried in the launching Intent. onCreate picks the layout,
 * initView binds the views and reads those extras, and initListener wires the back area and the
 * confirm button. On confirm, sendConfirmModify checks the two entries locally and makes sure
 * GWLoginSdk holds a public key, fetching one first if it is empty. Only then does
 * sendForgetConfirm post the reset; on success it opens UnifiedLoginActivity and finishes. The
 * activity also watches both fields as a TextWatcher to enable or dim the confirm button.
 */
package com.belridor.uunifiedlogin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belridor.login.sdk.LoginSdk;
import com.belridor.login.sdk.api.ApiResult;
import com.belridor.login.sdk.bean.response.PublicKeyBean;
import com.belridor.login.sdk.utils.ToastUtils;
import com.belridor.uunifiedlogin.GWLoginSdk;
import com.belridor.uunifiedlogin.R;
import com.belridor.uunifiedlogin.callback.HttpSuccessCallBack;

/**
 * @Description: 设置新密码（确认密码）
 */
public class SetNewPasswordActivity extends BaseActivity implements TextWatcher {

    private EditText password;
    private EditText confirmPassword;
    private Button confirmModify;
    private String fps;
    private String phoneNum;

    private RelativeLayout  flBack;
    /**
     * Layout resource passed to setContentView: a value of 0 from the layout bean means no
     * override.
     */
    private int contentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A custom layout must still contain every id looked up in initView, because the
        // findViewById results are used without null checks.
        if(GWLoginSdk.mLayoutIdBean!=null){
            contentId= GWLoginSdk.mLayoutIdBean.getSetNewPassword_Activity_layout_id();
            if (contentId==0){
                contentId= R.layout.activity_set_new_password;
            }
        }else {
            contentId= R.layout.activity_set_new_password;
        }
        setContentView(contentId);
        initView();
        initListener();
    }

    private void initView() {
        flBack = findViewById(R.id.fl_back);
        password = findViewById(R.id.password);
        confirmPassword = findViewById(R.id.confirm_password);
        confirmModify = findViewById(R.id.confirm_modify);

        // afterTextChanged fires only on edits, so before the first keystroke the confirm button
        // keeps whatever enabled state and alpha the layout gives it.
        password.addTextChangedListener(this);
        confirmPassword.addTextChangedListener(this);
        // getExtras() is dereferenced directly, so the activity must be started with extras; a
        // missing key yields null, and sendConfirmModify then sends nothing.
        fps = getIntent().getExtras().getString("fps");
        phoneNum = getIntent().getExtras().getString("phonenum");
    }

    private void initListener(){
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        confirmModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendConfirmModify();
            }
        });
    }

    // 点击确认修改，发送请求
    private void sendConfirmModify() {
        String newPwd = password.getText().toString().trim();
        String newPwdAgain = confirmPassword.getText().toString().trim();

        // Checks run in this order and stop at the first failure: empty first entry, empty second
        // entry, mismatch, then length under 6. For example, "abc12" twice passes the mismatch
        // check and stops at length 5. Both entries are trimmed before they are compared and
        // counted.
        if (isNull(newPwd)) {
            ToastUtils.showToast(this, getString(R.string.newpsdisnotzero));
        } else if (isNull(newPwdAgain)) {
            ToastUtils.showToast(this, getString(R.string.comfirmnewpsd));
        } else if (!newPwd.equals(newPwdAgain)) {
            ToastUtils.showToast(this, getString(R.string.twiceisnotsame));
        } else if (newPwd.length()<6){
            ToastUtils.showShort(getString(R.string.password_length_error));
        } else {

            // 发网络请求
            String publicKey = GWLoginSdk.getPublicKey();
            // The key is fetched and cached through setPublicKey before the reset is sent, because
            // sendForgetConfirm reads it back from GWLoginSdk rather than taking it as an
            // argument.
            if(TextUtils.isEmpty(publicKey)) {
                LoginSdk.getPublicKey(new HttpSuccessCallBack() {
                    @Override
                    public void onSuccess(ApiResult result) {
                        PublicKeyBean publicKeyBean = (PublicKeyBean) result;
                        if(publicKeyBean!=null) {
                            // Any exception here, including a response with no data object, is
                            // only printed, so the user sees no message.
                            try {
                                GWLoginSdk.setPublicKey(publicKeyBean.getData().getPublicKey());
                                if(!isNull(fps) && !isNull(phoneNum)) {
                                    sendForgetConfirm(fps, phoneNum, newPwdAgain);
                                }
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
            }else {
                // When either fps or phoneNum is blank the request is skipped and no toast is
                // shown.
                if(!isNull(fps) && !isNull(phoneNum)) {
                    sendForgetConfirm(fps, phoneNum, newPwdAgain);
                }
            }

        }
    }

    private void sendForgetConfirm(String fps, String phoneNum, String confirmPassword) {
        LoginSdk.sendForgetConfirm(GWLoginSdk.getPublicKey(), fps, phoneNum, confirmPassword, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                if (apiResult != null) {
                    ToastUtils.showToast(SetNewPasswordActivity.this, getString(R.string.pass_succ));

                    startActivity(new Intent(SetNewPasswordActivity.this, UnifiedLoginActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailed(ApiResult result) {
                // Only the sub code "user.forget-password-error" gets its own message; every other
                // failure, and a null result, shows the network error.
                if(result!=null && result.getSub_code().equals("user.forget-password-error")){
                    ToastUtils.showShort(getString(R.string.user_forget_password_error));
                }else {
                    ToastUtils.showShort(getString(R.string.net_error));
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The bitwise | evaluates both checks. These checks are not trimmed, so a field holding
        // only spaces enables the button, and sendConfirmModify then rejects it as empty.
        if ("".equals(password.getText().toString()) | "".equals(confirmPassword.getText().toString())) {
            confirmModify.setEnabled(false);
            confirmModify.setAlpha(0.5f);
        } else {
            confirmModify.setEnabled(true);
            confirmModify.setAlpha(1.0f);
        }
    }

    // 判断字符串是否为空
    public static Boolean isNull(String data) {
        // A string of only whitespace counts as null here; for example, "  " gives true.
        return data == null || data.trim().length() == 0;
    }

}
