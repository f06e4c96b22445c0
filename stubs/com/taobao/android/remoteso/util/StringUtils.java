// Stand-in for the remote-so SDK's string helper (com.taobao.android.remoteso.util.StringUtils).
package com.taobao.android.remoteso.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
