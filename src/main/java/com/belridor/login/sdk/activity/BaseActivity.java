package com.belridor.login.sdk.activity;

import android.app.Activity;

/**
 * SDK 中所有界面的基类
 */
public class BaseActivity extends Activity {
}
