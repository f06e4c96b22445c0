/*
 * Null-tolerant string helpers, a dot-separated numeric version comparison, regex-based keyword
 * highlighting into a SpannableStringBuilder, and ASCII-only character class tests.
 */
package com.milavan.wireless.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.common.util.StringUtils;

public class StringUtil {

    public static final String THREE_ARRAW = "^^^";

    public static boolean isEmpty(String content) {
        // Only null and "" count as empty; whitespace-only text does not.
        return null == content || "".equals(content);
    }

    public static boolean equals(String s1, String s2) {
        // An empty or null argument on either side gives false, so equals("", "") is false and
        // equals(null, null) is false.
        if (StringUtil.isEmpty(s1) || StringUtil.isEmpty(s2)) {
            return false;
        }
        return s1.equals(s2);
    }

    /**
     * <p>Checks if a String is not empty (""), not null and not whitespace only.</p>
     * <p>
     * <pre>
     * StringUtils.isNotBlank(null)      = false
     * StringUtils.isNotBlank("")        = false
     * StringUtils.isNotBlank(" ")       = false
     * StringUtils.isNotBlank("bob")     = true
     * StringUtils.isNotBlank("  bob  ") = true
     * </pre>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is
     *         not empty and not null and not whitespace
     */
    public static boolean isNotBlank(String str) {
        // Delegates to the imported StringUtils.isBlank rather than to isBlank in this class.
        return !StringUtils.isBlank(str);
    }

    /**
     * Uses Character.isWhitespace for each character, so " \t\n" is blank while " a " is not.
     */
    public static boolean isBlank(String str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if ((Character.isWhitespace(str.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }


    public static boolean contains(String s1, String s2) {
        if (s1 == null || s2 == null) {
            return false;
        }
        return s1.contains(s2);
    }

    /**
     * Null elements are skipped, because s.equals(null) is false.
     */
    public static boolean contains(String[] array, String s) {
        if (array == null || s == null) {
            return false;
        }
        for (String aS : array) {
            if (s.equals(aS)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts the delimiter before every element except the first: [1, 2, 3] with "," gives "1,2,3",
     * and an empty collection gives "". A null collection or a null element throws.
     */
    public static String join(Collection s, String delimiter) {
        StringBuffer buffer = new StringBuffer();
        boolean flag = true;
        for (Object d : s) {
            if (flag) {
                flag = false;
            } else {
                buffer.append(delimiter);
            }
            buffer.append(d.toString());
        }
        return buffer.toString();
    }

    /**
     * Removes every "^^^" occurrence; null and "" are returned as they are.
     */
    public static String replaceStationAddress(String originstation) {
        if (isEmpty(originstation)) {
            return originstation;
        }
        return originstation.replace(THREE_ARRAW, "");
    }

    /**
     * Compares numeric segments left to right, and the first unequal pair decides: "1.10" vs "1.9"
     * is true because 10 > 9. When all shared segments match, the longer online version wins:
     * "1.2.1" vs "1.2" is true, "1.2" vs "1.2.0" is false. A non-numeric segment throws
     * NumberFormatException.
     */
    public static boolean versionBiggerThan(String onlineVersion, String localVersion) {
        if (isBlank(onlineVersion)) {
            return false;
        }

        if (isBlank(localVersion)) {
            return true;
        }

        String[] localArray = localVersion.split("\\.");
        String[] onlineArray = onlineVersion.split("\\.");
        int lengthArray = Math.min(onlineArray.length, localArray.length);

        for (int i = 0; i < lengthArray; i++) {
            int onlineNumber = Integer.parseInt(onlineArray[i]);
            int localNumber = Integer.parseInt(localArray[i]);
            if (onlineNumber > localNumber) {
                return true;
            } else if (onlineNumber < localNumber) {
                return false;
            }
        }
        return onlineArray.length > localArray.length;
    }

    public static String trimNull2Blank(String s) {
        // Maps both null and "" to "".
        return TextUtils.isEmpty(s) ? "" : s;
    }

    /**
     * 关键词高亮
     */
    public static SpannableStringBuilder highLight(String content, List<String> matchs, int highLightColor) {
        // Each keyword is compiled as a regular expression, so characters such as "." or "(" act
        // as regex syntax. Every match of every keyword gets its own color span.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        for (int i = 0; i < matchs.size(); i++) {
            Pattern p = Pattern.compile(matchs.get(i));
            Matcher m = p.matcher(content);
            boolean flag = true;
            while (flag) {
                flag = m.find();
                if (flag) {
                    spannableString.setSpan(
                            new ForegroundColorSpan(highLightColor),
                            m.start(),
                            m.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );

                }
            }
        }
        return spannableString;
    }

    public static boolean isDigit(char c) {
        // 48..57 are the ASCII codes of '0'..'9', so other Unicode digits are rejected.
        return c >= 48 && c <= 57;
    }

    /**
     * Accepts ASCII 'A'..'Z' (65..90), 'a'..'z' (97..122) and '0'..'9' (48..57) only.
     */
    public static boolean isLetterOrDigit(char c) {
        if (c >= 65 && c <= 90)
            return true;
        if (c >= 97 && c <= 122)
            return true;
        if (c >= 48 && c <= 57)
            return true;

        return false;
    }

    /**
     * Accepts ASCII digits and 45, the '-' character.
     */
    public static boolean isPhoneChar(char c) {
        if (c >= 48 && c <= 57)
            return true;

        if (c == 45)
            return true;

        return false;
    }
}
