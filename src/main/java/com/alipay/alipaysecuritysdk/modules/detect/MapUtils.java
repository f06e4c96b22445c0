/*
 * Builds a key-sorted, URI-encoded query string from a map, and reads map values with an
 * empty-string fallback.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

import android.net.Uri;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public final class MapUtils {
    public static String buildQuery(Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return a.compareTo(b);
            }
        });
        // Keys are ordered by String.compareTo, so {b=2, a=1} yields a=1&b=2 whatever the input
        // map's order.
        sorted.putAll(params);

        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            result.append(Uri.encode(entry.getKey()));
            result.append("=");
            result.append(Uri.encode(entry.getValue()));
            // The separator is left out only after the last key, so no trailing ampersand appears;
            // an empty map gives an empty string.
            if (!entry.getKey().equals(sorted.lastKey())) {
                result.append("&");
            }
        }
        return result.toString();
    }

    /**
     * A null map and a missing key both yield an empty string.
     */
    public static String getOrEmpty(Map<String, String> map, String key) {
        if (map == null) return "";
        String val = map.get(key);
        return val == null ? "" : val;
    }
}
