package com.milavan.wireless.components.hybrid.utils;

import android.text.TextUtils;

/** Page names that web pages report for tracking, in the app's "Page_..." form. */
public class HybridUserTrackUtils {
    private static final String PAGE_PREFIX = "Page_";

    public static String getPageName(String name) {
        // Null and empty names pass through unchanged. "Home" becomes "Page_Home", and "Page_Home"
        // stays as it is.
        if (TextUtils.isEmpty(name) || name.startsWith(PAGE_PREFIX)) {
            return name;
        }
        return PAGE_PREFIX + name;
    }
}
