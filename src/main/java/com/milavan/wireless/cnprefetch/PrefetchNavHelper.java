package com.milavan.wireless.cnprefetch;

import android.content.Context;

/**
 * The prefetch module's view of the app: its context, its ttid and whether it runs as a debug
 * build (then prefetch hits and misses are shown as toasts). They are set when the module is
 * launched.
 */
public class PrefetchNavHelper {
    private static volatile Context context;
    private static volatile String ttid;
    private static volatile boolean debug;

    public static Context getContext() {
        return context;
    }

    public static String getTtid() {
        return ttid;
    }

    public static boolean isDebug() {
        return debug;
    }
}
