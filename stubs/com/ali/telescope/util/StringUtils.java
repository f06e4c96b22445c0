// Stand-in for the Telescope APM SDK's string helper (com.ali.telescope.util).
package com.ali.telescope.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
