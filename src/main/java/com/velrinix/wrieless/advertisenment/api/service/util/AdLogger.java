package com.velrinix.wrieless.advertisenment.api.service.util;

import android.util.Log;

/** Log of the ad SDK, under one tag with the caller's tag in front of each line. */
public class AdLogger {
    /**
     * Every line goes under this one tag, so filtering on it shows all SDK output, and the
     * caller's tag becomes a prefix.
     */
    private static final String TAG = "AdSdk";

    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + " " + msg);
    }

    public static void info(String tag, String msg) {
        Log.i(TAG, tag + " " + msg);
    }

    /**
     * Same level as info.
     */
    public static void log(String tag, String msg) {
        Log.i(TAG, tag + " " + msg);
    }

    /**
     * detail follows msg with no space between them.
     */
    public static void log(String tag, String msg, String detail) {
        Log.i(TAG, tag + " " + msg + detail);
    }

    public static void warn(String tag, String msg) {
        Log.w(TAG, tag + " " + msg);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + " " + msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(TAG, tag + " " + msg, e);
    }
}
