/*
 * Lets a user who signed in with a WeChat or QQ account attach a phone number to it. The screen
 * checks whether the number is already registered, then sends an SMS code, with an image-captcha
 * dialog first when the SDK switch is on. It then either binds at once or hands off to
 * SetPasswordActivity. The server's registered/not-registered answer is kept in is_saver_phonenum,
 * and both the send-code endpoint and the register button branch on it, so the code button must
 * succeed before registering can proceed. A Handler counts the resend button down from 60 seconds
 * after each successful send, and server failures become toasts chosen by sub_code.
 */
package com.belridor.uunifiedlogin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.belridor.login.sdk.bean.response.FlagBean;
import com.belridor.login.sdk.bean.response.LoginBean;
import com.belridor.login.sdk.utils.ImageCodeUtils;
import com.belridor.login.sdk.utils.ToastUtils;
import com.belridor.uunifiedlogin.GWLoginSdk;
import com.belridor.uunifiedlogin.R;
import com.belridor.uunifiedlogin.callback.HttpSuccessCallBack;
import com.belridor.uunifiedlogin.utils.LoginResultUtils;

public class BindPhoneNumActivity extends BaseActivity {
    private TextView get_sign;
    private Button register;
    private RelativeLayout fl_back;
    private EditText phone_number,auth_code;
    /**
     * Overwritten in initData before any click can read it; true routes binding to the WeChat
     * call, false to the QQ call.
     */
    private boolean is_wechat = true;//是微信还是QQ登录
    private boolean is_sendsms = false;
    /**
     * Seconds left in the resend countdown. Each TIME_SUB tick lowers it by one, so the label
     * shows 59s down to 1s. The tick that reaches 0 resets it to 60, so the next send starts a
     * full countdown.
     */
    private int timeNum = 60;
    /**
     * Boxed to hold three states. It is null until getPhoneIsExist succeeds, and a register click
     * then only asks for the code. It is true when the number is already registered and false when
     * it is not.
     */
    private Boolean is_saver_phonenum;
    /**
     * Dialog, views and captcha generator of the image-code dialog; ImageCodeDialog reassigns all
     * of them each time it builds a new dialog.
     */
    private Dialog dialog;
    EditText diaglog_imagecode_edittext;
    ImageView diaglog_imagecode_imageview;
    TextView btn_cancle, btn_ok;
    private ImageCodeUtils imageCodeUtils;

    /**
     * Message code for one countdown tick; the only value handleMessage acts on.
     */
    public static final int TIME_SUB = 1002;
    /**
     * Built during activity construction without a Looper argument, so it runs on the main thread
     * and may touch views directly. Each tick posts the next one 1000 ms later until the count
     * runs out.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_SUB:
                    timeNum--;
                    // Trace from 60: the first tick shows 59s and re-posts. The tick that brings
                    // timeNum to 0 restores the label text, color and enabled state instead of
                    // re-posting, which ends the chain.
                    if (timeNum > 0) {
                        get_sign.setText(timeNum + "s");
                        handler.sendEmptyMessageDelayed(TIME_SUB, 1000);
                    } else {
                        get_sign.setText(getString(R.string.get_auth_code));
                        get_sign.setTextColor(getResources().getColor(R.color.white));
                        timeNum = 60;
                        get_sign.setEnabled(true);
                    }
                    break;
            }
        }
    };
    private int contentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A host-supplied layout id replaces the bundled layout, and 0 means none was given. A
        // custom layout must still contain every id that initView looks up.
        if(GWLoginSdk.mLayoutIdBean!=null){
            contentId = GWLoginSdk.mLayoutIdBean.getBindPhoneNum_Activity_layout_id();
            if(contentId == 0){
                contentId = R.layout.activity_bind_phone;
            }
        }else {
            contentId = R.layout.activity_bind_phone;
        }
        setContentView(contentId);
        // Views must be found before initListener attaches handlers to them.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        fl_back = findViewById(R.id.fl_back);
        phone_number = findViewById(R.id.phone_number);
        auth_code = findViewById(R.id.auth_code);

        get_sign = findViewById(R.id.get_sign);
        register = findViewById(R.id.register);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Drops queued countdown ticks so none reaches get_sign after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initData() {
        // A missing extra gives false, which sends binding down the QQ path.
        is_wechat = getIntent().getBooleanExtra("is_wechat",false);
    }

    private void initListener() {
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileStr = phone_number.getText().toString().trim();
                String verifyCode = auth_code.getText().toString().trim();
                // Checks run in order: phone first, then code, then whether an existence answer
                // has arrived.
                if (TextUtils.isEmpty(mobileStr)) {
                    ToastUtils.showToast(BindPhoneNumActivity.this,getResources().getString(R.string.please_input_phone));
                } else if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showToast(BindPhoneNumActivity.this,getResources().getString(R.string.please_input_verifyCode));
                } else {
                    // A null flag means no existence check has succeeded yet, so the user is told
                    // to fetch a code first.
                    if (is_saver_phonenum!=null){
                        // Registered number: the third-party account is bound to it right away
                        // with the entered code.
                        if (is_saver_phonenum){
                            if (is_wechat){
                                getWechatBind(mobileStr,verifyCode);
                            }else {
                                getQQBind(mobileStr,verifyCode);
                            }

                        }else {
                            // Unregistered number: the phone, code and is_wechat go to
                            // SetPasswordActivity. This activity is not finished here, so it stays
                            // beneath the new screen.
                            Intent intent = new Intent();
                            intent.setClass(BindPhoneNumActivity.this, SetPasswordActivity.class);
                            intent.putExtra("is_wechat", is_wechat);
                            intent.putExtra("phonenum",mobileStr);
                            intent.putExtra("verifyCode", verifyCode);
                            startActivity(intent);
                        }
                    }else {
                        ToastUtils.showShort(getString(R.string.please_import_auth_code));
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
        get_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击获取验证码
                String mobileStr = phone_number.getText().toString().trim();
                // Only the length is tested: exactly 11 characters after trimming. The length test
                // alone already rejects empty input.
                if("".equals(mobileStr) || mobileStr.length()!=11){
                    ToastUtils.showToast(BindPhoneNumActivity.this,getResources().getString(R.string.please_import_right_phone));
                    return;
                }else {
                    getPhoneIsExist(mobileStr);
                }
            }
        });

    }

    private void getPhoneIsExist(final String phoneNumber) {
        // First step of sending a code. The existence flag from the response is saved before any
        // SMS is requested, because SendPhoneCode and the register button both branch on it.
        LoginSdk.getPhoneIsExist(phoneNumber, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                if (null != apiResult){
                    // The result is cast to FlagBean, the response type this call is handled as.
                    FlagBean flagBean= (FlagBean) apiResult;
                    is_saver_phonenum = flagBean.getData().isFlag();
                    is_sendsms = true;
                    // When the image-code switch is on, the SMS waits until the captcha dialog's
                    // OK check passes.
                    if (GWLoginSdk.isIs_ImageCode()){
                        ImageCodeDialog();
                    }else {
                        SendPhoneCode(phoneNumber);
                    }
                }
            }

            @Override
            public void onFailed(ApiResult result) {
                if(null!=result){
                    // These two sub_codes show the server's own message; any other failure, or a
                    // null result, shows the generic network error.
                    if(result.getSub_code().equals("user.phoneNumber-parameter-error")||result.getSub_code().equals("user.phoneNumber-exist")){
                        ToastUtils.showShort(result.getSub_message());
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
     * Registered numbers use the existing-user send and others the new-user send. With a null flag
     * nothing is sent.
     */
    private void SendPhoneCode(final String phoneNumber){
        if (is_saver_phonenum!=null){
            if (is_saver_phonenum){
                getExistSendCode(phoneNumber);
            }else {
                getNotExistSendCode(phoneNumber);
            }
        }
    }

    private void getExistSendCode(final String phoneNumber) {
        LoginSdk.getExistSendCode(phoneNumber, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                if (null != apiResult){
                    // Removing queued ticks before posting keeps a single countdown chain, so a
                    // repeated success cannot make it tick twice per second.
                    handler.removeMessages(TIME_SUB);
                    handler.sendEmptyMessageDelayed(TIME_SUB, 1000);
                    // Stays disabled until the countdown's last tick re-enables it.
                    get_sign.setEnabled(false);
                }
            }

            @Override
            public void onFailed(ApiResult result) {
                if(null!=result){
                    // A not-exist reply gets its own message; other failures show the network
                    // error.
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

    private void getNotExistSendCode(final String phoneNumber) {
        LoginSdk.getNotExistSendCode(phoneNumber, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                if (null != apiResult){
                    handler.removeMessages(TIME_SUB);
                    handler.sendEmptyMessageDelayed(TIME_SUB, 1000);
                    get_sign.setEnabled(false);
                }
            }

            @Override
            public void onFailed(ApiResult result) {
                if(null!=result){
                    // An already-exists reply shows the server's message; other failures show the
                    // network error.
                    if(result.getSub_code().equals("user.phoneNumber-exist")){
                        ToastUtils.showShort(result.getSub_message());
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
     * Binds the phone to the QQ openid held by GWLoginSdk. On success the response is handled as a
     * LoginBean by LoginResultUtils and the screen closes.
     */
    private void getQQBind(final String mobileStr, final String verifyCode) {
        LoginSdk.getQQBind(mobileStr, GWLoginSdk.getQQLoginJson().getOpenid(), verifyCode, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                LoginResultUtils.dealWithLoginresult((LoginBean) apiResult);
                finish();
            }

            @Override
            public void onFailed(ApiResult result) {
                if(null!=result){
                    // An already-bound account gets its own message; everything else is reported
                    // as a network error.
                    if(result.getSub_code().equals("union.auth-already-bind")){
                        ToastUtils.showShort(getString(R.string.bind_auth_already_bind));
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
     * Same flow as getQQBind, but the account is identified by the WeChat unionid.
     */
    private void getWechatBind(final String mobileStr, String verifyCode) {
        LoginSdk.getWeChatBind(mobileStr, GWLoginSdk.getWeChatLoginJson().getUnionid(), verifyCode, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                LoginResultUtils.dealWithLoginresult((LoginBean) apiResult);
                finish();
            }

            @Override
            public void onFailed(ApiResult result) {
                if(null!=result){
                    if(result.getSub_code().equals("union.auth-already-bind")){
                        ToastUtils.showShort(getString(R.string.bind_auth_already_bind));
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
     * Builds a new centered, full-width dialog on each call with a freshly drawn captcha, and
     * tapping the image redraws it. OK compares the typed text, ignoring case, with the code from
     * the shared ImageCodeUtils instance. On a match it closes the dialog and sends the SMS.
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
            // Drawing has its own catch so the dialog still opens, only without an image.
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
                    // The phone field is read again at OK time, so an edit made while the dialog
                    // was open is the number that gets sent.
                    String mobileStr = phone_number.getText().toString().trim();

                    // Case is ignored, so typing "ab" matches a code reported as "AB".
                    if (editcode.equalsIgnoreCase(code)) {
                        dialog.dismiss();
                        SendPhoneCode(mobileStr);
                    }else{
                        ToastUtils.showToast(BindPhoneNumActivity.this,getResources().getString( R.string.hint_image_code_error));
                    }
                }
            });
            dialog.setContentView(rl_lottery);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full screen width; the height is left to the theme and layout.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
