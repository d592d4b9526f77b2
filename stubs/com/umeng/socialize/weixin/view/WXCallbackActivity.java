// Stand-in for Umeng's WXCallbackActivity: the WeChat callback screen; it just closes itself.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes without handling the WeChat intent, unlike Umeng's.
        finish();
    }
}
