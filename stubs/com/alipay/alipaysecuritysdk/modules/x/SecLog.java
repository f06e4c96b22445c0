// Stand-in for the Alipay security SDK's logger (com.alipay.alipaysecuritysdk.modules.x): writes to android.util.Log.
package com.alipay.alipaysecuritysdk.modules.x;

import android.util.Log;

public final class SecLog {
    public static void error(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
