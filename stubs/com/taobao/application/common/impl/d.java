// Stand-in for the APM SDK's shared app statistics store under its shipped short name
// (com.taobao.application.common.impl.d): one process-wide map of the values the app puts.
package com.taobao.application.common.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class d {
    private static final d INSTANCE = new d();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static d a() {
        return INSTANCE;
    }

    public void d(String key, int value) {
        values.put(key, value);
    }

    public void d(String key, boolean value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        if (value != null) {
            values.put(key, value);
        }
    }
}
