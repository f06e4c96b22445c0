// Stand-in for the APM SDK's app preferences (com.taobao.application.common.impl): process-wide flags.
package com.taobao.application.common.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppPreferencesImpl {
    private static final AppPreferencesImpl INSTANCE = new AppPreferencesImpl();
    private final Map<String, Boolean> flags = new ConcurrentHashMap<>();

    public static AppPreferencesImpl getInstance() {
        return INSTANCE;
    }

    public void putBoolean(String key, boolean value) {
        flags.put(key, value);
    }
}
