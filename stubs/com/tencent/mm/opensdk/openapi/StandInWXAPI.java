// Stand-in for WeChat OpenSDK's IWXAPI implementation. There is no WeChat here, so nothing is
// ever paid: requests are only logged. A response is read from intent extras that a test puts in.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class StandInWXAPI implements IWXAPI {

    /** Intent extra (int): the response type, e.g. ConstantsAPI.COMMAND_PAY_BY_WX. */
    public static final String EXTRA_RESP_TYPE = "wx_resp_type";
    /** Intent extra (int): the response error code, e.g. BaseResp.ErrCode.ERR_OK. */
    public static final String EXTRA_RESP_ERRCODE = "wx_resp_errcode";

    private static final String TAG = "WXAPI";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Context context;
    private String appId;

    StandInWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean isWXAppInstalled() {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req instanceof PayReq) {
            PayReq pay = (PayReq) req;
            Log.i(TAG, "sendReq PayReq appId=" + pay.appId + " partnerId=" + pay.partnerId
                    + " prepayId=" + pay.prepayId + " nonceStr=" + pay.nonceStr
                    + " timeStamp=" + pay.timeStamp + " packageValue=" + pay.packageValue
                    + " sign=" + pay.sign);
        } else {
            Log.i(TAG, "sendReq " + (req == null ? "null" : req.getClass().getSimpleName())
                    + " registered appId=" + appId);
        }
        // Nothing reaches WeChat; the answer only says whether its package is installed.
        return isWXAppInstalled();
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_RESP_TYPE)) {
            return false;
        }
        // Built from the test extras; for a payment the SDK hands over a PayResp instead.
        BaseResp resp = new BaseResp(intent.getIntExtra(EXTRA_RESP_TYPE, 0),
                intent.getIntExtra(EXTRA_RESP_ERRCODE, 0));
        handler.onResp(resp);
        return true;
    }
}
