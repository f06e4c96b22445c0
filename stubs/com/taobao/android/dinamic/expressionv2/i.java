// Stand-in for Dinamic's number helper (com.taobao.android.dinamic.expressionv2, obfuscated name i).
package com.taobao.android.dinamic.expressionv2;

public class i {
    /** The long in s, or 0 when s is not one. */
    public static long c_4(String s) {
        if (s == null) {
            return 0L;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
