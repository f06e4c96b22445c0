// Stand-in for the DAI edge-computing SDK's string helpers (com.tmall.android.dai.internal.util).
package com.tmall.android.dai.internal.util;

public class StringUtil {
    /** Replaces every occurrence of target; a null source or target leaves the source as it is. */
    public static String replace(String source, String target, String replacement) {
        if (source == null || target == null || target.length() == 0) {
            return source;
        }
        return source.replace(target, replacement == null ? "" : replacement);
    }

    /** Null becomes "", anything else is trimmed. */
    public static String makeSafe(String s) {
        return s == null ? "" : s.trim();
    }
}
