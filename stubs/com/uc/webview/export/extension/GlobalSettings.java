// Stand-in for the UC SDK's global settings store (the kernel's settings by key name): values
// are kept in memory; unset ones read as false, 0 and "".
package com.uc.webview.export.extension;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GlobalSettings {
    private static final Map<String, String> values = new ConcurrentHashMap<>();

    public static boolean set(String key, String value) {
        if (key == null) {
            return false;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return true;
    }

    public static String getStringValue(String key) {
        String v = key == null ? null : values.get(key);
        return v == null ? "" : v;
    }

    public static boolean getBoolValue(String key) {
        String v = getStringValue(key);
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    public static int getIntValue(String key) {
        try {
            return Integer.parseInt(getStringValue(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
