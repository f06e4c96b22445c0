package com.milavan.wireless.cnprefetch.debug;

import android.util.Log;

/** The prefetch module's log. */
public class PrefetchLogger {

    public static void loge(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logi(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
    }
}
