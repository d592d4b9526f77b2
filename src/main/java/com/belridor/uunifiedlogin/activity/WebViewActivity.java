/*
 * Opens the page named by the url extra with the title extra on top, in the requested orientation,
 * and closes when back is tapped. The layout override works as in UserAgreementActivity: a
 * non-zero id from GWLoginSdk.mLayoutIdBean wins over the built-in layout.
 */
package com.belridor.uunifiedlogin.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belridor.uunifiedlogin.GWLoginSdk;
import com.belridor.uunifiedlogin.R;

/**
 * 网页界面：extras url、title、is_landscape（true横屏，false竖屏）
 */
public class WebViewActivity extends BaseActivity {
    private int contentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this extra the screen opens in landscape.
        boolean isLandscape = getIntent().getBooleanExtra("is_landscape", true);
        setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (GWLoginSdk.mLayoutIdBean != null) {
            contentId = GWLoginSdk.mLayoutIdBean.getWebView_Activity_layout_id();
            if (contentId == 0) {
                contentId = R.layout.activity_webview;
            }
        } else {
            contentId = R.layout.activity_webview;
        }
        setContentView(contentId);
        // An override layout must keep tv_title, webview and fl_back with these view types.
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.webview);
        // With a client set, followed links load inside this WebView instead of being handed to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        RelativeLayout flBack = findViewById(R.id.fl_back);
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
