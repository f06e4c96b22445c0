// Stand-in for the UC WebView SDK's log class com.uc.webview.base.Log (SDK not in the tree):
// writes to android.util.Log.
package com.uc.webview.base;

public final class Log {
    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        android.util.Log.w(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        android.util.Log.e(tag, msg, t);
    }

    /** Release-build info line; logged as info here. */
    public static void rInfo(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void rInfo(String tag, String msg, Throwable t) {
        android.util.Log.i(tag, msg, t);
    }
}
