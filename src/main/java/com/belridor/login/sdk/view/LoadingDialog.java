/*
 * Builds a borderless, untitled loading dialog that shows the view registered through LoginSdk if
 * there is one and otherwise the SDK's own layout, with no dimming behind it and no dismissal by
 * outside touches.
 */
package com.belridor.login.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belridor.login.sdk.LoginSdk;
import com.belridor.login.sdk.R;
import com.belridor.login.sdk.utils.LogUtils;

/**
 * 加载条
 */
public class LoadingDialog extends Dialog {
    /**
     * Set only when the built-in layout is used; it stays null with a custom loading view.
     */
    private TextView tv;

    public LoadingDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /** 去掉Dialog的默认背景框 */
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (LoginSdk.getLoadingView() == null) {
            setContentView(R.layout.view_loading);
            tv = findViewById(R.id.loading_text);
            LinearLayout linearLayout = findViewById(R.id.LinearLayout);
            linearLayout.getBackground().setAlpha(255);
        } else {
            setContentView(LoginSdk.getLoadingView());
        }

        LogUtils.i("LHD", "LoadingDialog onCreate");
        setCanceledOnTouchOutside(false);
        /** 去掉遮罩*/
        getWindow().setDimAmount(0f);
    }
}
