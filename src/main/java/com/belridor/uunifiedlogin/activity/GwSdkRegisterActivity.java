/*
 * Runs a phone-number sign-up screen. The user enters an 11-character number, asks for an SMS
 * code, sets a password of at least six characters and may add an 11-character referee number.
 * Asking for the code can first pass a picture-code dialog drawn on the device. It then asks the
 * server whether the number exists and sends the SMS only when it does not, while a Handler counts
 * down 60 seconds with the button disabled. Submitting registers with a public key that is fetched
 * once and cached on GWLoginSdk, then logs in with the same credentials and closes the screen.
 */
package com.belridor.uunifiedlogin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.belridor.login.sdk.bean.response.PublicKeyBean;
import com.belridor.login.sdk.global.GWLoginManager;
import com.belridor.login.sdk.global.Globals;
import com.belridor.login.sdk.utils.ImageCodeUtils;
import com.belridor.login.sdk.utils.PreferenceUtils;
import com.belridor.login.sdk.utils.TaskTools;
import com.belridor.login.sdk.utils.ToastUtils;
import com.belridor.uunifiedlogin.GWLoginSdk;
import com.belridor.uunifiedlogin.R;
import com.belridor.uunifiedlogin.callback.HttpSuccessCallBack;
import com.belridor.uunifiedlogin.callback.PhoneIsExistSuccessCallBack;
import com.belridor.uunifiedlogin.utils.LoginResultUtils;

public class GwSdkRegisterActivity extends BaseActivity {
    private ImageView iv_already_read,iv_showpwd;  //已阅读, 显示密码
    /**
     * Starts true, so registering works without a tap unless the user unticks the box. initData
     * and the checkbox listener keep the image in step with this flag.
     */
    private boolean is_already_read =true ;   //已阅读选框
    /**
     * False means the password field masks its text. Only the eye icon listener changes it.
     */
    private boolean is_showpwd =false ; //显示密码
    private boolean is_sendsms = false; //获取验证码
    private EditText phone_number,auth_code,pwd,etRefereePhone; //手机号码，验证码，密码,推荐人手机号
    private Button register;
    /**
     * Holds only the most recent picture-code dialog, because ImageCodeDialog makes a new one on
     * every call.
     */
    private Dialog dialog;
    /**
     * Views of the picture-code dialog, set again each time ImageCodeDialog inflates its layout,
     * so they always refer to the latest dialog.
     */
    EditText diaglog_imagecode_edittext;
    ImageView diaglog_imagecode_imageview;
    TextView btn_cancle, btn_ok;
    private TextView get_sign,tv_user_agreement,tx_tv_user_agreement,tv_to_login;
    private RelativeLayout fl_back; //返回
    /**
     * What-code of the countdown message. The handler ignores every other what value.
     */
    public static final int TIME_SUB = 1002;
    /**
     * Seconds left in the SMS cooldown. The handler decrements it before showing it, so the first
     * label is 59s. It is reset to 60 when it reaches zero.
     */
    private int timeNum = 60;
    /**
     * Kept in a field so the OK button compares the typed text with the code of the bitmap drawn
     * last by this same instance.
     */
    private ImageCodeUtils imageCodeUtils;
    private  int contentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            // A layout id from GWLoginSdk.mLayoutIdBean replaces the default. A missing bean or an
            // id of 0 falls back to activity_register. A replacement layout must still contain
            // every id that initView and initData look up.
            if (GWLoginSdk.mLayoutIdBean != null) {
                contentId = GWLoginSdk.mLayoutIdBean.getGwSdkRegister_Activity_layout_id();
                if (contentId == 0){
        contentId = R.layout.activity_register;
    }
            } else {
        contentId = R.layout.activity_register;
    }


    setContentView(contentId);

    // The order matters: views must be bound before initData sets their images and before
    // initListener attaches click handlers.
    initView() ;
        initData() ;
        initListener() ;

    }


    /**
     * Binds the view fields from the chosen layout. findViewById returns null for an id the layout
     * lacks, and later calls on that field would then fail.
     */
    private void initView() {

        fl_back = findViewById(R.id.fl_back);

        phone_number = findViewById(R.id.phone_number);
        auth_code = findViewById(R.id.auth_code);
        get_sign = findViewById(R.id.get_sign);
        register = findViewById(R.id.register);


         pwd = findViewById(R.id.pwd);


        iv_already_read = findViewById(R.id.iv_already_read);
        tv_user_agreement = findViewById(R.id.tv_user_agreement);
        tx_tv_user_agreement = findViewById(R.id.tx_tv_user_agreement);
        tv_to_login = findViewById(R.id.tv_to_login);
        iv_showpwd = findViewById(R.id.iv_showpwd);
        etRefereePhone = findViewById(R.id.referee_phone_number);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so the handler no longer updates views after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Sets the starting look of the second agreement link, the agreement checkbox and the eye icon
     * from the current flags. An exception is only printed, so the steps after it are skipped.
     */
    private void initData() {
        try {
            // The second agreement link appears only when GWLoginSdk.isIsRule_ash() returns true.
            if (GWLoginSdk.isIsRule_ash()){
                tx_tv_user_agreement.setVisibility(View.VISIBLE);
            }else {
                tx_tv_user_agreement.setVisibility(View.GONE);
            }

            if (is_already_read ==true){
                iv_already_read.setImageResource(R.drawable.confirm_read);
            }else {
                iv_already_read.setImageResource(R.drawable.zone);
            }


            if (is_showpwd ==true){
                iv_showpwd.setImageResource(R.drawable.check_password);
            }else {
                iv_showpwd.setImageResource(R.drawable.shape);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initListener() {
        fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        
        get_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String mobileStr = phone_number.getText().toString().trim();

                // Only the length of the trimmed text is checked. Any 11-character entry goes on,
                // and anything else shows the wrong-number toast.
                if (!"".equals(mobileStr) && mobileStr.length() == 11) {
                    // With picture codes on, the existence check and the SMS request move to the
                    // dialog's OK button. That button reads the phone field again when it is
                    // pressed.
                    if (GWLoginSdk.isIs_ImageCode()){

                        ImageCodeDialog();
                    }else {
                        getPhoneIsExist(mobileStr, new PhoneIsExistSuccessCallBack() {
                            @Override
                            public void success(FlagBean logResultBean) {

                                // A true flag means the number is already registered, so no code
                                // is sent. Otherwise the SMS is requested and the countdown
                                // starts.
                                if (logResultBean.getData().isFlag()) {
                                    ToastUtils.showToast(GwSdkRegisterActivity.this, getResources().getString(R.string.phoneNumber_existence));
                                } else {
                                    getNotExistSendCode(mobileStr);
                                }
                            }

                        });
                    }
                } else {
                    ToastUtils.showToast(GwSdkRegisterActivity.this, getResources().getString(R.string.please_import_right_phone));
                }
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four inputs are trimmed, so leading or trailing spaces never count toward
                // the length checks and never reach the server.
                final String mobileStr = phone_number.getText().toString().trim();
                final String verifyCode = auth_code.getText().toString().trim();
                final String pwdStr = pwd.getText().toString().trim();
                final String refereePhone=etRefereePhone.getText().toString().trim();
                // The agreement check runs first, so an unticked box blocks registration even when
                // the fields are also invalid.
                if (!is_already_read) {
                    ToastUtils.showToast(GwSdkRegisterActivity.this, getResources().getString(R.string.please_agree_user_agreement));
                    return;
                }
                // Needs an 11-character phone and a password of six or more characters. For
                // example, a 5-character password stops here with the phone-and-password toast.
                if (TaskTools.is_notNullStr(mobileStr) && TaskTools.is_notNullStr(pwdStr) && mobileStr.length() == 11 && pwdStr.length() > 5) {

                    // The SMS code is only checked for being present. Its value is judged by the
                    // server during registration.
                    if (TaskTools.is_notNullStr(verifyCode)) {

                        // The referee number is optional. A blank one goes straight to
                        // registration as an empty string, while a non-blank one must be 11
                        // characters long and must pass the existence check first.
                        if (!TextUtils.isEmpty(refereePhone)){
                            if (refereePhone.length() == 11){
                                getPhoneIsExist(refereePhone, new PhoneIsExistSuccessCallBack() {
                                    @Override
                                    public void success(FlagBean logResultBean) {

                                        // Here a true flag is the wanted result, the reverse of
                                        // the sign-up number check: the referee must already be a
                                        // registered user.
                                        if (logResultBean.getData().isFlag()) {
                                            getRegister(mobileStr, verifyCode, pwdStr,refereePhone);
                                        } else {
                                            ToastUtils.showToast(GwSdkRegisterActivity.this, getResources().getString(R.string.please_input_right_gw_phone));
                                        }
                                    }

                                });
                            }else {
                                ToastUtils.showToast(GwSdkRegisterActivity.this, getResources().getString(R.string.please_input_right_phone));
                            }

                        }else {
                            getRegister(mobileStr, verifyCode, pwdStr,refereePhone);
                        }

                    } else {
                        ToastUtils.showToast(GwSdkRegisterActivity.this, getResources().getString(R.string.please_import_auth_code));
                    }

                } else {
                    ToastUtils.showToast(GwSdkRegisterActivity.this, getResources().getString(R.string.please_import_right_phone_and_psd));
                }
            }
        });

        tv_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GwSdkRegisterActivity.this.startActivity(new Intent().setClass(GwSdkRegisterActivity.this,UserAgreementActivity.class));
            }
        });
        tx_tv_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the address from GWLoginSdk.getTixian_url() in the SDK web screen, titled
                // with the tx_agreement string.
                GWLoginSdk.jumpToWebActivity(GwSdkRegisterActivity.this, GWLoginSdk.getTixian_url(), getString(R.string.tx_agreement),false);
            }
        });

        tv_to_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the unified login screen and finishes this one, so pressing Back from
                // login does not return to registration.
                Intent intent = new Intent(GwSdkRegisterActivity.this, UnifiedLoginActivity.class);
                startActivity(intent);
                finish();

            }
        });
        iv_showpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between masked and plain password text and swaps the icon to match,
                // keeping is_showpwd in step.
                if (is_showpwd == true) {
                    is_showpwd = false ;
                    iv_showpwd.setImageResource(R.drawable.shape);
                    pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }else {
                    is_showpwd = true;
                    iv_showpwd.setImageResource(R.drawable.check_password);
                    pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                }

                // Moves the cursor back to the end of the text after the transformation method has
                // been replaced.
                String pwdStr = pwd.getText().toString();
                if (!TextUtils.isEmpty(pwdStr)) {
                    int strLength = pwdStr.length();
                    if (strLength > 0) {
                        pwd.setSelection(strLength);
                    }
                }


            }
        });

        iv_already_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the agreement flag and its image together. The register listener reads
                // only the flag.
                if (is_already_read == true) {
                    is_already_read = false;
                    iv_already_read.setImageResource(R.drawable.zone);
                } else {
                    is_already_read = true;
                    iv_already_read.setImageResource(R.drawable.confirm_read);
                }

            }
        });
    }


    /**
     * 查询用户是否存在
     * @param phoneNumber
     */
    private void getPhoneIsExist(String phoneNumber,final PhoneIsExistSuccessCallBack callBack) {

        // Wraps the SDK existence query. A non-null success result is cast to FlagBean and handed
        // to callBack. A null success result is dropped, so neither a toast nor the callback runs.
        LoginSdk.getPhoneIsExist(phoneNumber,new HttpSuccessCallBack() {
            @Override
            public void onSuccess(ApiResult logResultBean) {

                if (logResultBean != null) {
                    FlagBean logBean = (FlagBean) logResultBean;
                    callBack.success(logBean);
                }
            }
            @Override
            public void onFailed(ApiResult logResultBean){
                if (logResultBean != null){
                    // Only these two sub-codes show the server's own sub_message. Any other code,
                    // or a null result, shows the generic network-error text.
                    if (logResultBean.getSub_code().equals("user.phoneNumber-parameter-error")||logResultBean.getSub_code().equals("user.phoneNumber-exist")){
                        ToastUtils.showShort(logResultBean.getSub_message());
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
     * 发送验证码
     * @param phoneNumber
     */
    private void getNotExistSendCode(String phoneNumber) {

        // Requests an SMS code through the endpoint for numbers not yet registered. A non-null
        // success starts the countdown, and a failure leaves the button enabled.
        LoginSdk.getNotExistSendCode(phoneNumber, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(ApiResult apiResult) {

                if (apiResult != null){
                    // Pending ticks are removed first so a second success cannot run two
                    // countdowns at once, which would lower the counter twice per second.
                    handler.removeMessages(TIME_SUB);
                    handler.sendEmptyMessageDelayed(TIME_SUB, 1000);
                    // The button stays disabled until the handler's counter reaches zero and turns
                    // it back on.
                    get_sign.setEnabled(false);
                }

            }

            @Override
            public void onFailed(ApiResult logResultBean) {

                if (logResultBean != null){
                    // Only the already-registered sub-code shows the server message. Every other
                    // outcome shows the network-error text.
                    if (logResultBean.getSub_code().equals("user.phoneNumber-exist")){
                        ToastUtils.showShort(logResultBean.getSub_message());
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
     * 注册
     * @param phoneNumber
     * @param pws
     */
    private void getRegister(final String phoneNumber, final String verifyCode, final String pws,String refereePhone) {

        // Registration needs the public key cached on GWLoginSdk. When the cache is empty, the key
        // is fetched, stored with setPublicKey and then used, so later calls skip the fetch.
        String publicKey = GWLoginSdk.getPublicKey();
        if (TextUtils.isEmpty(publicKey)){
            // 获取公钥
            LoginSdk.getPublicKey(new HttpSuccessCallBack() {
                @Override
                public void onSuccess(ApiResult apiResult) {
                    // A null result casts to null and ends the flow without a toast. An exception
                    // while reading the key or starting the request is only printed.
                    PublicKeyBean publicKeyBean = (PublicKeyBean) apiResult;
                    if (publicKeyBean !=null){
                        try {
                            GWLoginSdk.setPublicKey(publicKeyBean.getData().getPublicKey());
                            // 注册
                            LoginSdk.getRegister(GWLoginSdk.getPublicKey(),phoneNumber, verifyCode, pws,refereePhone,GWLoginManager.ShareSource.NONE, new HttpSuccessCallBack() {
                                @Override
                                public void onSuccess(ApiResult logResultBean) {
                                    // A successful registration goes straight on to login with the
                                    // same phone and password, so the user needs no separate login
                                    // step.
                                    if(logResultBean!=null ){
                                        getLogin(phoneNumber,pws);
                                    }
                                }

                                @Override
                                public void onFailed(ApiResult logResultBean) {
                                    if(logResultBean!=null){
                                        // Known sub-codes map to local messages:
                                        // union-register-error to the code-error text, and
                                        // phoneNumber-exist and phoneNumber-parameter-error to
                                        // their own texts. Any other code shows the network error.
                                        if (logResultBean.getSub_code().equals("user.union-register-error")){
                                            ToastUtils.showShort(getString(R.string.register_code_error));
                                        }else if (logResultBean.getSub_code().equals("user.phoneNumber-exist")){
                                            ToastUtils.showShort(getString(R.string.register_phone_exit));
                                        }else if (logResultBean.getSub_code().equals("user.phoneNumber-parameter-error")){
                                            ToastUtils.showShort(getString(R.string.register_phone_parameter_exit));
                                        }else {
                                            ToastUtils.showShort(getString(R.string.net_error));

                                        }

                                    }else {

                                        ToastUtils.showShort(getString(R.string.net_error));
                                    }

                                }


                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }



                    }




                }

                @Override
                public void onFailed(ApiResult logResultBean) {

                    // A failed key fetch ends with the network-error toast. Nothing is cached, so
                    // the next attempt fetches the key again.
                    ToastUtils.showShort(getString(R.string.net_error));

                }
            });


        }else {
            // 注册
            LoginSdk.getRegister(GWLoginSdk.getPublicKey(),phoneNumber, verifyCode, pws,refereePhone,GWLoginManager.ShareSource.NONE, new HttpSuccessCallBack() {
                @Override
                public void onSuccess(ApiResult apiResult) {
                    // Same success and failure handling as the branch that fetches the key, but
                    // using the key already cached.
                    if(apiResult!=null ){
                        getLogin(phoneNumber,pws);
                    }
                }

                @Override
                public void onFailed(ApiResult logResultBean) {
                    if(logResultBean!=null){

                        if (logResultBean.getSub_code().equals("user.union-register-error")){
                            ToastUtils.showShort(getString(R.string.register_code_error));
                        }else if (logResultBean.getSub_code().equals("user.phoneNumber-exist")){
                            ToastUtils.showShort(getString(R.string.register_phone_exit));
                        }else if (logResultBean.getSub_code().equals("user.phoneNumber-parameter-error")){
                            ToastUtils.showShort(getString(R.string.register_phone_parameter_exit));
                        }else {
                            ToastUtils.showShort(getString(R.string.net_error));

                        }

                    }else {

                        ToastUtils.showShort(getString(R.string.net_error));
                    }

                }


            });

        }



    }

    /**
     * 登录
     * @param phoneNumber
     * @param pws
     */
    private void getLogin(final String phoneNumber, final String pws) {

        // Logs in with the cached key. On success it stores the phone and password under the
        // Globals keys in PreferenceUtils, passes the LoginBean to LoginResultUtils and closes the
        // screen.
        LoginSdk.getLogin(GWLoginSdk.getPublicKey(),phoneNumber, pws, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(ApiResult apiResult) {

                PreferenceUtils.getInstance().put(Globals.USER_ACCOUNT,phoneNumber);
                PreferenceUtils.getInstance().put(Globals.USER_PASSWORD, pws);
                LoginResultUtils.dealWithLoginresult((LoginBean) apiResult);
                finish();
            }

            @Override
            public void onFailed(ApiResult logResultBean) {

                // Every login failure shows one generic message, even though the account has
                // already been created by this point.
                ToastUtils.showShort(getString(R.string.login_error));
            }
        });
    }

    /**
     * Runs the SMS cooldown on the thread that created the activity. Each TIME_SUB tick lowers
     * timeNum, then either shows the seconds left and posts the next tick after 1000 ms, or at
     * zero restores the label, colour and enabled state and resets the counter. For example,
     * starting from 60, the ticks show 59s down to 1s, and the sixtieth tick, about a minute after
     * sending, frees the button.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_SUB:
                    timeNum--;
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


    /**
     * 显示图片验证码对话框
     */

    private void ImageCodeDialog() {

        // Builds a new dialog with a picture code drawn on the device. The user must type that
        // code before the existence check and the SMS request run.
        try {
            dialog = new Dialog(this, R.style.RedPacketDialogStyle);

            LinearLayout rl_lottery = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_image_tip, null);

            diaglog_imagecode_edittext = rl_lottery.findViewById(R.id.diaglog_imagecode_edittext) ;

            diaglog_imagecode_imageview = rl_lottery.findViewById(R.id.diaglog_imagecode_imageview);

            btn_cancle = rl_lottery.findViewById(R.id.btn_cancle);
            btn_ok = rl_lottery.findViewById(R.id.btn_ok);
            try {
                imageCodeUtils = ImageCodeUtils
                        .getInstance();
                // If drawing the bitmap fails, the error is printed and the dialog still opens
                // with no picture.
                Bitmap bitmap = imageCodeUtils.createBitmap();
                diaglog_imagecode_imageview.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tapping the picture draws a new code, which replaces the one the OK button compares
            // against.
            diaglog_imagecode_imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Bitmap bitmap = imageCodeUtils.createBitmap();
                        diaglog_imagecode_imageview.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btn_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String code = imageCodeUtils.getCode();
                    String editcode = diaglog_imagecode_edittext.getText().toString().trim();
                    final String mobileStr = phone_number.getText().toString().trim();
                    // The comparison ignores letter case, so typing "ab3d" matches a code "AB3D".
                    // On a match the dialog closes and the same existence check and SMS request as
                    // the direct path run. A mismatch keeps the dialog open and shows an error
                    // toast.
                    if (editcode.equalsIgnoreCase(code)) {
                        dialog.dismiss();
                        getPhoneIsExist(mobileStr, new PhoneIsExistSuccessCallBack() {
                            @Override
                            public void success(FlagBean logResultBean) {

                                if (logResultBean.getData().isFlag()) {
                                    ToastUtils.showToast(GwSdkRegisterActivity.this, getResources().getString(R.string.phoneNumber_existence));
                                } else {
                                    getNotExistSendCode(mobileStr);
                                }
                            }

                        });

                    } else {
                        ToastUtils.showToast(GwSdkRegisterActivity.this, getResources().getString(R.string.hint_image_code_error));
                    }


                }
            });


            dialog.setContentView(rl_lottery);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Centres the dialog and stretches it to the full screen width before it is shown.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



}
