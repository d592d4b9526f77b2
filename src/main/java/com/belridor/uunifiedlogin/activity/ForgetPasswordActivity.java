/*
 * Runs the first step of password recovery. The user enters a phone number, passes an
 * image-captcha dialog, gets an SMS code from the existing-user endpoint, and submits number and
 * code. On success the server returns an fps value, which is forwarded with the number to
 * SetNewPasswordActivity, and this screen then finishes. Here the captcha is always shown and no
 * existence check comes first. A Handler drives the 60-second resend countdown, and the activity's
 * own TextWatcher enables the next button only while both fields hold text.
 */
package com.belridor.uunifiedlogin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belridor.login.sdk.LoginSdk;
import com.belridor.login.sdk.api.ApiResult;
import com.belridor.login.sdk.bean.response.ForgetConfirmBean;
import com.belridor.login.sdk.utils.ImageCodeUtils;
import com.belridor.login.sdk.utils.ToastUtils;
import com.belridor.uunifiedlogin.GWLoginSdk;
import com.belridor.uunifiedlogin.R;
import com.belridor.uunifiedlogin.callback.HttpSuccessCallBack;

public class ForgetPasswordActivity extends BaseActivity implements TextWatcher {
    /**
     * The tick that reaches 0 resets this to 60, so each send starts a full countdown.
     */
    private int timeNum = 60;//定义秒
    public static final int TIME_SUB = 1002;
    private RelativeLayout flBack;
    private EditText phoneNumber;
    private EditText authCode;
    private TextView getSign;
    private Button nextStep;
    private boolean is_sendsms = false;
    /**
     * Built during activity construction, so it runs on the main thread. Each TIME_SUB tick shows
     * the seconds left and re-posts one second later until the count hits 0. That last tick
     * restores getSign's text and color and re-enables it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_SUB:
                    timeNum--;
                    if (timeNum > 0) {
                        getSign.setText(timeNum + "s");
                        handler.sendEmptyMessageDelayed(TIME_SUB, 1000);
                    } else {
                        getSign.setText(getString(R.string.get_auth_code));
                        getSign.setTextColor(getResources().getColor(R.color.white));
                        timeNum = 60;
                        getSign.setEnabled(true);
                    }
                    break;
            }
        }
    };private int contentId;
    private Dialog dialog;
    EditText diaglog_imagecode_edittext;
    ImageView diaglog_imagecode_imageview;
    TextView btn_cancle, btn_ok;
    private ImageCodeUtils imageCodeUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-zero host layout id replaces the bundled layout, and that layout must provide the
        // ids initView looks up.
        if(GWLoginSdk.mLayoutIdBean!=null){
            contentId = GWLoginSdk.mLayoutIdBean.getForgetPassword_Activity_layout_id();
            if(contentId == 0){
                contentId = R.layout.activity_forget_password;
            }
        }else {
            contentId = R.layout.activity_forget_password;
        }
        setContentView(contentId);
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Clears queued ticks so the countdown cannot update views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        flBack = findViewById(R.id.fl_back);
        phoneNumber = findViewById(R.id.phone_number);
        authCode = findViewById(R.id.auth_code);
        getSign = findViewById(R.id.get_sign);
        nextStep = findViewById(R.id.next_step);
        // Both fields report to this activity's afterTextChanged. The next button keeps its
        // layout-defined state until the first edit.
        phoneNumber.addTextChangedListener(this);
        authCode.addTextChangedListener(this);
    }

    private void initListener() {
        flBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        getSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击获取验证码
                    String mobileStr = phoneNumber.getText().toString().trim();
                    // Requires exactly 11 characters after trimming. The captcha dialog always
                    // comes before any SMS request.
                    if("".equals(mobileStr) || mobileStr.length()!=11){
                        ToastUtils.showToast(ForgetPasswordActivity.this,getResources().getString(R.string.please_import_right_phone));
                        return;
                    }else {
                        ImageCodeDialog();
                    }
                }
            });
        nextStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String phoneNum = phoneNumber.getText().toString().trim();
                    final String codeNum = authCode.getText().toString().trim();
                    // Both values are trimmed here, while the watcher checks raw text.
                    // Whitespace-only input can therefore enable the button but is still rejected
                    // by this check.
                    if (TextUtils.isEmpty(phoneNum)) {
                        ToastUtils.showToast(ForgetPasswordActivity.this,getResources().getString(R.string.please_input_phone));
                        return;
                    } else if (TextUtils.isEmpty(codeNum)) {
                        ToastUtils.showToast(ForgetPasswordActivity.this,getResources().getString(R.string.please_input_verifyCode));
                        return;
                    }else {
                        sendNextStep(phoneNum,codeNum);
                    }
                }
            });
    }

    /**
     * On success the response is cast to ForgetConfirmBean, and its fps value goes with the phone
     * number to SetNewPasswordActivity. This activity then finishes, so going back skips it.
     */
    private void sendNextStep(final String phoneNum, String codeNum) {
        LoginSdk.sendForgetNextStep(phoneNum, codeNum, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(ApiResult result) {
                if (null != result){
                    ForgetConfirmBean forgetConfirmBean= (ForgetConfirmBean) result;
                    Intent intent=new Intent(ForgetPasswordActivity.this, SetNewPasswordActivity.class);
                    intent.putExtra("phonenum",phoneNum);
                    intent.putExtra("fps", forgetConfirmBean.getData().getFps());
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailed(ApiResult result) {
                if(null!=result){
                    // Bad-number and wrong-code sub_codes get specific messages; any other
                    // failure, or a null result, shows the network error.
                    if(result.getSub_code().equals("user.phoneNumber-parameter-error")){
                        ToastUtils.showShort(getString(R.string.register_phone_parameter_exit));
                    }else if(result.getSub_code().equals("user.verify-code-error")){
                        ToastUtils.showShort(getString(R.string.register_code_error));
                    }else {
                        ToastUtils.showShort(getString(R.string.net_error));
                    }
                }else {
                    ToastUtils.showShort(getString(R.string.net_error));
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The non-short-circuit | reads both fields. If either is empty, the button is disabled
        // and dimmed to half opacity. Text is not trimmed, so a single space counts as filled.
        if ("".equals(phoneNumber.getText().toString()) | "".equals(authCode.getText().toString())){
            nextStep.setEnabled(false);
            nextStep.setAlpha(0.5f);
        }else {
            nextStep.setEnabled(true);
            nextStep.setAlpha(1.0f);
        }
    }
    /**
     * Always uses the existing-user send endpoint. A not-exist reply is shown as its own message;
     * other failures are shown as a network error.
     */
    private void SendPhoneCode(final String phoneNumber){
        LoginSdk.getExistSendCode(phoneNumber, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(ApiResult result) {
                if (null != result){
                    // Clearing queued ticks first keeps one countdown chain, so repeated sends
                    // cannot speed it up.
                    handler.removeMessages(TIME_SUB);
                    handler.sendEmptyMessageDelayed(TIME_SUB, 1000);
                    // Stays disabled until the countdown's final tick turns it back on.
                    getSign.setEnabled(false);
                }
            }

            @Override
            public void onFailed(ApiResult result) {
                if(null!=result){
                    if(result.getSub_code().equals("user.phoneNumber-not-exist")){
                        ToastUtils.showShort(getString(R.string.register_phone_not_exit));
                    }else {
                        ToastUtils.showShort(getString(R.string.net_error));
                    }
                }else {
                    ToastUtils.showShort(getString(R.string.net_error));
                }
            }
        });
    }
    /**
     * Same captcha dialog as on the bind screen: a new dialog on each call, a drawn bitmap, and
     * tap-to-redraw. OK checks the typed text ignoring case before calling SendPhoneCode.
     */
    private void ImageCodeDialog() {
        try {
            dialog = new Dialog(this, R.style.RedPacketDialogStyle);
            LinearLayout rl_lottery = (LinearLayout) LayoutInflater.from(this).inflate(
                    R.layout.view_image_tip, null);
            diaglog_imagecode_edittext = rl_lottery.findViewById(R.id.diaglog_imagecode_edittext);
            diaglog_imagecode_imageview = rl_lottery.findViewById(R.id.diaglog_imagecode_imageview);
            btn_cancle = rl_lottery.findViewById(R.id.btn_cancle);
            btn_ok = rl_lottery.findViewById(R.id.btn_ok);
            // Drawing has its own catch, so a failure still leaves a usable dialog without an
            // image.
            try {
                imageCodeUtils = ImageCodeUtils.getInstance();
                Bitmap bitmap = imageCodeUtils.createBitmap();
                diaglog_imagecode_imageview.setImageBitmap(bitmap);
            }catch (Exception e){
                e.printStackTrace();
            }
            diaglog_imagecode_imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        Bitmap bitmap = imageCodeUtils.createBitmap();
                        diaglog_imagecode_imageview.setImageBitmap(bitmap);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            btn_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String code = imageCodeUtils.getCode();
                    String editcode = diaglog_imagecode_edittext.getText().toString().trim();
                    // Read at OK time, so the number sent is whatever the field holds now, not
                    // necessarily the one that passed the 11-character check.
                    String mobileStr = phoneNumber.getText().toString().trim();

                    if (editcode.equalsIgnoreCase(code)) {
                        dialog.dismiss();
                        SendPhoneCode(mobileStr);
                    }else{
                        ToastUtils.showToast(ForgetPasswordActivity.this,getResources().getString( R.string.hint_image_code_error));
                    }
                }
            });
            dialog.setContentView(rl_lottery);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
