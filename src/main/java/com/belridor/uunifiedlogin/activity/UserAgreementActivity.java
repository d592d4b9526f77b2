/*
 * Shows the agreement screen and closes when back is tapped. The layout comes from
 * GWLoginSdk.mLayoutIdBean when it gives a non-zero id, and otherwise from the built-in layout.
 */
package com.belridor.uunifiedlogin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.belridor.uunifiedlogin.GWLoginSdk;
import com.belridor.uunifiedlogin.R;

/**
 * 用户协议界面，协议正文在布局中
 */
public class UserAgreementActivity extends BaseActivity {
    private int contentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A zero id means no override was given, so both branches fall back to the default layout.
        if (GWLoginSdk.mLayoutIdBean != null) {
            contentId = GWLoginSdk.mLayoutIdBean.getUserAgreement_Activity_layout_id();
            if (contentId == 0) {
                contentId = R.layout.activity_user_agreement;
            }
        } else {
            contentId = R.layout.activity_user_agreement;
        }
        setContentView(contentId);
        // Any override layout must still contain a RelativeLayout with the id fl_back.
        RelativeLayout flBack = findViewById(R.id.fl_back);
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
