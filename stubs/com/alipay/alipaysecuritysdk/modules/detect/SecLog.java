// Stand-in for the Alipay security SDK's logger (com.alipay.alipaysecuritysdk.modules.detect): writes to android.util.Log.
package com.alipay.alipaysecuritysdk.modules.detect;

import android.util.Log;

final class SecLog {
    static void logError(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    static void logException(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    static void error(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    static void error(String tag, String message) {
        Log.e(tag, message);
    }

    static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    static void warn(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }

    static void warn(String tag, Throwable t) {
        Log.w(tag, t);
    }

    static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
