/*
 * Static string helpers that accept null: emptiness and blankness tests, substring and array
 * membership, joining, removal of a fixed marker, and dotted version comparison. They share no
 * state; versionBiggerThan uses isBlank and replaceStationAddress uses isEmpty to deal with null
 * input before working on the string.
 */
package com.milavan.wireless.uikit.utils;

import java.util.Collection;

/**
 * 字符操作类
 */
public class StringUtils2 {
    public static final String THREE_ARRAW = "^^^";

    /** 是否为null或者空字符 */
    public static boolean isEmpty(String str) {
        // Unlike isBlank, a string of only spaces such as "  " is not empty here.
        return (str == null || "".equals(str));
    }

    /** 是否不为空字符 */
    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /** 是否为空字符 */
    public static boolean isBlank(String str) {
        int strLen;
        // The length is stored in the condition so the loop can reuse it; null and zero length
        // both count as blank.
        if ((str == null) || ((strLen = str.length()) == 0)) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean contains(String s, String sub) {
        if (s == null || sub == null) {
            return false;
        }

        return s.indexOf(sub) >= 0;
    }

    /**
     * Matches whole tokens with equals, not substrings; null entries in the array never match,
     * because equals returns false for them.
     */
    public static boolean contains(String[] filterTokens, String targetToken) {
        if (filterTokens == null || targetToken == null) {
            return false;
        }

        for (String token : filterTokens) {
            if (targetToken.equals(token)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The delimiter goes before every element except the first, so [a,b,c] with "," gives "a,b,c"
     * and an empty collection gives ""; each element must be non-null because toString is called
     * on it.
     */
    public static String join(Collection c, String delimiter) {
        final StringBuffer sb = new StringBuffer();

        boolean first = true;
        for (Object o : c) {
            if (!first) {
                sb.append(delimiter);
            }
            sb.append(o.toString());
            first = false;
        }

        return sb.toString();
    }

    /**
     * 替换驿站的地址中的^^^
     * @param s
     * @return
     */
    public static String replaceStationAddress(String s){
        if(isEmpty(s)){
            return s;
        }
        return s.replace(THREE_ARRAW, "");
    }

    /**
     * version1是否大于version2;
     *
     * @param version1 version1
     * @param version2 version2
     * @return
     */
    public static boolean versionBiggerThan(String version1, String version2) {
        // A blank version1 is never bigger, even when version2 is also blank; any non-blank
        // version1 beats a blank version2 without being parsed.
        if (isBlank(version1)) {
            return false;
        }

        if (isBlank(version2)) {
            return true;
        }

        // Segments are compared as integers, so "1.10" beats "1.9"; a segment that is not a number
        // makes parseInt throw NumberFormatException.
        String[] ver2Group = version2.split("\\.");
        String[] ver1Group = version1.split("\\.");

        int len = Math.min(ver1Group.length, ver2Group.length);

        // e.g. "1.2.3" against "1.2": both shared segments tie, the loop ends, and the longer
        // version1 wins.
        for (int i = 0; i < len; i++) {
            int num1 = Integer.parseInt(ver1Group[i]);
            int num2 = Integer.parseInt(ver2Group[i]);

            if (num1 > num2) {
                return true;
            }

            if (num1 < num2) {
                return false;
            }
        }

        // 前段版本完全相同时，段数多的版本较大
        return ver1Group.length > ver2Group.length;

    }
    
    public static String nullToEmpty(String str){
    	return (str == null) ? "" : str;
    }
}
