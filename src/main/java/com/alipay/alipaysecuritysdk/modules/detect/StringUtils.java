/*
 * Null-tolerant string helpers for integer parsing, byte-range validation, blank checks, equality
 * and null conversion.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

public final class StringUtils {
    public static int parseIntOrDefault(String str, int fallback) {
        // Null and unparsable text, such as 12a, both return the fallback.
        if (str == null) return fallback;
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException ignored) {
        }
        return fallback;
    }

    public static boolean isAsciiSafe(String input) {
        // A null input counts as valid and returns true.
        if (input != null) {
            for (byte b : input.getBytes()) {
                if ((b >= 0 && b <= 31) || b >= 127) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    public static boolean isBlank(String str) {
        try {
            // Null, empty and all-whitespace strings count as blank; a string with spaces around
            // the letter a is not blank because of that a.
            if (str != null) {
                int len = str.length();
                if (len != 0) {
                    for (int i = 0; i < len; i++) {
                        if (!Character.isWhitespace(str.charAt(i))) {
                            return false;
                        }
                    }

                    return true;
                }
            }
        } catch (Throwable err) {
            SecLog.logException("SEC_SDK-tool", err);
        }
        return true;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean equalsSafe(String a, String b) {
        // Two nulls compare as equal; a null compared with any non-null string is unequal.
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
