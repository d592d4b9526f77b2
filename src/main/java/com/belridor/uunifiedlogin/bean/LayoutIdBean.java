/*
 * Holds the layout resource ids that a host app can supply to replace the default screens of the
 * login flow, one int per screen. Each field has a plain getter and setter with no checks. A field
 * that is never set stays 0, and UnifiedLoginActivity reads 0 as "use the built-in layout".
 */
package com.belridor.uunifiedlogin.bean;

/**
 * <p/>
 * 动态加载的布局ID
 */
public class LayoutIdBean {

    /**
     * Int fields default to 0 until a setter runs. In the shown code, UnifiedLoginActivity reads
     * only this field.
     */
    private int unifiedLogin_Activity_layout_id;                // 统一登录
    private int bindPhoneNum_Activity_layout_id;                // 第三方登录 未关联绑定手机号时加载
    private int forgetPassword_Activity_layout_id;              // 忘记密码
    private int gwSdkRegister_Activity_layout_id;               // 注册页面
    private int setPassword_Activity_layout_id;                 // 设置密码
    private int setNewPassword_Activity_layout_id;              // 设置新密码
    private int userAgreement_Activity_layout_id;               // 使用协议
    private int webView_Activity_layout_id;                     // 加载webView

    /**
     * Returns 0 if the setter was never called, which makes UnifiedLoginActivity fall back to
     * R.layout.activity_login.
     */
    public int getUnifiedLogin_Activity_layout_id() {
        return unifiedLogin_Activity_layout_id;
    }

    /**
     * The id is stored unchecked; a layout given here must contain every view id
     * UnifiedLoginActivity.initView looks up, or the later view calls get null views.
     */
    public void setUnifiedLogin_Activity_layout_id(int unifiedLogin_Activity_layout_id) {
        this.unifiedLogin_Activity_layout_id = unifiedLogin_Activity_layout_id;
    }

    public int getBindPhoneNum_Activity_layout_id() {
        return bindPhoneNum_Activity_layout_id;
    }

    public void setBindPhoneNum_Activity_layout_id(int bindPhoneNum_Activity_layout_id) {
        this.bindPhoneNum_Activity_layout_id = bindPhoneNum_Activity_layout_id;
    }

    public int getForgetPassword_Activity_layout_id() {
        return forgetPassword_Activity_layout_id;
    }

    public void setForgetPassword_Activity_layout_id(int forgetPassword_Activity_layout_id) {
        this.forgetPassword_Activity_layout_id = forgetPassword_Activity_layout_id;
    }

    public int getGwSdkRegister_Activity_layout_id() {
        return gwSdkRegister_Activity_layout_id;
    }

    public void setGwSdkRegister_Activity_layout_id(int gwSdkRegister_Activity_layout_id) {
        this.gwSdkRegister_Activity_layout_id = gwSdkRegister_Activity_layout_id;
    }

    public int getSetPassword_Activity_layout_id() {
        return setPassword_Activity_layout_id;
    }

    public void setSetPassword_Activity_layout_id(int setPassword_Activity_layout_id) {
        this.setPassword_Activity_layout_id = setPassword_Activity_layout_id;
    }

    public int getSetNewPassword_Activity_layout_id() {
        return setNewPassword_Activity_layout_id;
    }

    public void setSetNewPassword_Activity_layout_id(int setNewPassword_Activity_layout_id) {
        this.setNewPassword_Activity_layout_id = setNewPassword_Activity_layout_id;
    }

    public int getUserAgreement_Activity_layout_id() {
        return userAgreement_Activity_layout_id;
    }

    public void setUserAgreement_Activity_layout_id(int userAgreement_Activity_layout_id) {
        this.userAgreement_Activity_layout_id = userAgreement_Activity_layout_id;
    }

    public int getWebView_Activity_layout_id() {
        return webView_Activity_layout_id;
    }

    public void setWebView_Activity_layout_id(int webView_Activity_layout_id) {
        this.webView_Activity_layout_id = webView_Activity_layout_id;
    }
}
