// Stand-in for UnionPay's UPPayAssistEx: no payment plug-in here, so nothing is paid;
// the call is logged and the last tn kept for tests.
package com.unionpay;

import android.app.Activity;
import android.util.Log;

public class UPPayAssistEx {

    public static volatile String lastTn;

    public static void startPay(Activity activity, String reserved1, String reserved2, String tn, String mode) {
        // Starts nothing, so no result ever comes back to the activity.
        lastTn = tn;
        Log.i("UPPayAssistEx", "startPay tn=" + tn + " mode=" + mode);
    }
}
