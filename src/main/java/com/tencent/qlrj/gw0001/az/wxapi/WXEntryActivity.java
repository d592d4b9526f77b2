/*
 * Empty subclass that inherits all callback handling from WXCallbackActivity.
 */
package com.tencent.qlrj.gw0001.az.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
