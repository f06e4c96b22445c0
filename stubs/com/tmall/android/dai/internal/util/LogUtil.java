// Stand-in for the DAI edge-computing SDK's logger (com.tmall.android.dai.internal.util): writes to
// android.util.Log under "DAI"; the "AndReport" forms, which the SDK also sends to its debug log server, log the same.
package com.tmall.android.dai.internal.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "DAI";
    private static volatile boolean debugEnabled = false;

    public static boolean isLogDebugEnable() {
        return debugEnabled;
    }

    public static void nataiveSetLog(boolean enable, boolean external) {
        debugEnabled = enable;
    }

    public static void logD(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }

    public static void logI(String tag, String message) {
        Log.i(TAG, tag + ": " + message);
    }

    public static void logW(String tag, String message) {
        Log.w(TAG, tag + ": " + message);
    }

    public static void logW(String tag, String message, Throwable t) {
        Log.w(TAG, tag + ": " + message, t);
    }

    public static void logE(String tag, String message) {
        Log.e(TAG, tag + ": " + message);
    }

    public static void logE(String tag, String message, Throwable t) {
        Log.e(TAG, tag + ": " + message, t);
    }

    public static void logDAndReport(String tag, String message) {
        logD(tag, message);
    }

    public static void logIAndReport(String tag, String message) {
        logI(tag, message);
    }

    public static void logWAndReport(String tag, String message) {
        logW(tag, message);
    }

    public static void logEAndReport(String tag, String message) {
        logE(tag, message);
    }

    public static void logEAndReport(String tag, String message, Throwable t) {
        logE(tag, message, t);
    }

    public static void logModelAndReport(String model, String message) {
        logI(model, message);
    }

    public static void logModelAndReport(String model, String message, Object detail) {
        logI(model, message + " " + detail);
    }

    public static void logConfigAndReport(String config) {
        logD("config", config);
    }
}
