// Stand-in for the AliUser login SDK's string helper (com.ali.user.mobile.utils.StringUtil): an
// account name shown masked, its middle replaced by stars (the first 3 and last 4 characters of a
// name of 8 or more stay, else the first and last).
package com.ali.user.mobile.utils;

import android.text.TextUtils;

public class StringUtil {
    public static String dataMasking(String text) {
        if (TextUtils.isEmpty(text) || text.length() < 3) {
            return text;
        }
        int head = text.length() >= 8 ? 3 : 1;
        int tail = text.length() >= 8 ? 4 : 1;
        return text.substring(0, head) + "****" + text.substring(text.length() - tail);
    }
}
