package com.milavan.wireless.cnprefetch.debug;

import android.util.Log;

/**
 * The prefetch module's log: written through the proxy that the launcher was given, else to
 * Android's log.
 */
public class PrefetchLogger {
    private static volatile ILoggerProxy proxy;

    /**
     * Passing null sends the log back to Android's log.
     */
    public static void setProxy(ILoggerProxy loggerProxy) {
        proxy = loggerProxy;
    }

    public static void loge(String tag, String msg) {
        // Read once into a local, so a concurrent setProxy can't change the target between the
        // null check and the call.
        ILoggerProxy p = proxy;
        if (p != null) {
            p.error(tag, msg, null);
        } else {
            Log.e(tag, msg);
        }
    }

    public static void logi(String tag, String msg) {
        ILoggerProxy p = proxy;
        if (p != null) {
            p.info(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void logd(String tag, String msg) {
        ILoggerProxy p = proxy;
        if (p != null) {
            p.debug(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }
}
