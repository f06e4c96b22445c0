// Stand-in for the mPaaS scan service logger (com.alipay.mobile.bqcscanservice): writes to android.util.Log.
package com.alipay.mobile.bqcscanservice;

import android.util.Log;

public final class MPaasLogger {
    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
