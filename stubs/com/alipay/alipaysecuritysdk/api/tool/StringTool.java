// Stand-in for the Alipay security SDK's string helper (com.alipay.alipaysecuritysdk).
package com.alipay.alipaysecuritysdk.api.tool;

public final class StringTool {
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
