// Stand-in for Alipay's PayTask: there is no Alipay here, so the answer is "not paid"
// (resultStatus 6001) unless a test called setNextPaid(true) for the next answer.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PayTask {

    public static volatile String lastOrderInfo;

    private static final AtomicBoolean nextPaid = new AtomicBoolean(false);

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: sets whether the next payV2 answer is paid; reset after one answer. */
    public static void setNextPaid(boolean paid) {
        nextPaid.set(paid);
    }

    /**
     * Returns at once and ignores showLoading; Alipay's payV2 blocks until the user finishes.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Log.i("PayTask", "payV2 orderInfo=" + orderInfo);
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<String, String>();
        if (nextPaid.getAndSet(false)) {
            result.put("resultStatus", "9000");
            result.put("result", "paid (stand-in) for order: " + orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "No payment was made: Alipay is not available here.");
        }
        return result;
    }
}
