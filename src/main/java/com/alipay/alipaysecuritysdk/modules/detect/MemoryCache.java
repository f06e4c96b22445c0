/*
 * Process-wide string cache held in a static concurrent map, with each key prefixed by a namespace
 * so different namespaces keep separate entries.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

import java.util.concurrent.ConcurrentHashMap;

public final class MemoryCache {
    private static ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();

    private static String buildKey(String namespace, String key) {
        // A null namespace and an empty namespace fall back to the same default prefix, so
        // getValue(null, id) and getValue("", id) read the same entry.
        String ns = (namespace == null || "".equals(namespace)) ? "alipayMaster" : namespace;
        return ns + "_" + key;
    }

    public static String getValue(String namespace, String key) {
        // A blank key and an absent entry both read as an empty string.
        if (StringUtils.isBlank(key)) return "";
        try {
            String fullKey = buildKey(namespace, key);
            String val = cache.get(fullKey);
            return val == null ? "" : val;
        } catch (Throwable ignored) {
            return "";
        }
    }

    public static boolean putValue(String namespace, String key, String value) {
        // Blank keys and blank values are refused and reported as false, so no stored value is
        // ever blank.
        if (StringUtils.isBlank(key) || StringUtils.isBlank(value)) return false;
        try {
            cache.put(buildKey(namespace, key), value);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

}
