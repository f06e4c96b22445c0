package com.milavan.cnloginsdk.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra values the host app hands the login SDK.
 */
public class ExtraConfig {
    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        // Null for a key never put; a later put replaces the value.
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }
}
