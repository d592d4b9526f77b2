package com.belridor.uunifiedlogin.activity;

/**
 * 统一登录各界面的基类，与 SDK 的界面共用同一个基类
 */
public class BaseActivity extends com.belridor.login.sdk.activity.BaseActivity {
}
