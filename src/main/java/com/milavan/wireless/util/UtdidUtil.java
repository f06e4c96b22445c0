package com.milavan.wireless.util;

import android.content.Context;

/** Holds the device id (utdid) that the monitor was started with. */
public class UtdidUtil {
    private static String sUtdid;

    public static void init(Context context, String utdid) {
        // Each call replaces the held id.
        sUtdid = utdid;
    }
}
