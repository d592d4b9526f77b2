package com.belridor.login.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.belridor.login.sdk.LoginSdk;
import com.belridor.login.sdk.utils.FastDoneUtils;
import com.belridor.login.sdk.utils.LogUtils;
import com.belridor.login.sdk.view.LoadingDialog;

/**
 * Full-screen host for a LoadingDialog, opened and closed through static methods so callers need
 * no reference to the instance.
 */
public class LoadingActivity extends BaseActivity {
    private static Handler handler = new Handler();
    private LoadingDialog loadingDialog;
    /**
     * Static reference to the latest instance; closeActivity finishes it and clears it to null.
     */
    private static Activity activity;
    /**
     * Set when a close finds no instance, so the instance still on its way finishes once created.
     */
    private static boolean closePending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this);
        activity = this;
        loadingDialog.show();
        LogUtils.i("onCreate  activity = " + activity);
        if (closePending) {
            closePending = false;
            closeActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-assigned on resume so the static reference tracks whichever instance is in front.
        activity = this;
        LogUtils.i("onResume  activity = " + activity);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i("onNewIntent  activity = " + activity);
        activity = this;
        // The dialog is shown again because a reused instance may have had it dismissed.
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // finishing activity.
        if (loadingDialog != null) loadingDialog.dismiss();
        // A destroyed instance, closed by the back key say, is no longer the one to close.
        if (activity == this) activity = null;
        super.onDestroy();
    }

    public static void startActivity() {
        if (LoginSdk.mContext != null) {
            closePending = false;
            Intent intent = new Intent(LoginSdk.mContext, LoadingActivity.class);
            LoginSdk.mContext.startActivity(intent);
            // Records this moment in FastDoneUtils so a destoryActivity call soon after counts as
            // a fast click and is delayed.
            FastDoneUtils.isFastClick();
        }
    }


    public static void destoryActivity() {
        try {
            // Within the fast-click window the activity may not have reached onCreate yet, so
            // closing waits 500 ms for the static reference to be set.
            if (FastDoneUtils.isFastClick()) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i("run activity = " + activity);
                        closeActivity();
                    }
                }, 500);
            } else {
                closeActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void closeActivity() {
        LogUtils.i("activity = " + activity);
        // An early close, before the instance is created, is kept for it; clearing after finish
        // stops a second finish on the same instance.
        if (activity != null) {
            activity.finish();
            activity = null;
        } else {
            closePending = true;
        }
    }


}
