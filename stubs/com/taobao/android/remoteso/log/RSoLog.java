// Stand-in for the remote-so SDK's log (com.taobao.android.remoteso.log.RSoLog): writes to
// android.util.Log; tracked errors go to the log too, as there is no tracking server.
package com.taobao.android.remoteso.log;

import android.util.Log;

public final class RSoLog {
    private static final String TAG = "RemoteSo";

    private RSoLog() {
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void warn(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }

    public static void trackError(String where, String msg) {
        Log.e(TAG, where + ": " + msg);
    }

    public static void trackError(String where, Throwable t) {
        Log.e(TAG, where, t);
    }
}
