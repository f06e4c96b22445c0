package com.milavan.log;

import android.util.Log;

/**
 * The app's logger: every call goes to android.util.Log under the caller's tag.
 * The three-string form logs "title: message", as the bifrost and bridge callers pass it.
 */
public class MilavanLogger {

    public static void d(String tag, String msg) {
        // String.valueOf logs a null message as "null" rather than passing null to Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String title, String msg) {
        // Concatenation also prints a null title or msg as "null".
        Log.d(tag, title + ": " + msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String title, String msg) {
        Log.i(tag, title + ": " + msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String title, String msg) {
        Log.w(tag, title + ": " + msg);
    }

    /**
     * The throwable's stack trace is logged after the message.
     */
    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String title, String msg) {
        Log.e(tag, title + ": " + msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
