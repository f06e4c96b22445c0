package com.milavan.cnloginsdk.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The mtop domains (online, pre, daily) for a language or an environment; null where none is set,
 * which keeps the default domains.
 */
public class DomainConfig {
    private static final Map<Object, String[]> DOMAINS = new HashMap<>();

    public static synchronized void setDomains(Object key, String online, String pre, String daily) {
        // Order online, pre, daily, matching CNEvnEnum.getIdx; language and environment keys share
        // this map.
        DOMAINS.put(key, new String[]{online, pre, daily});
    }

    public static synchronized String[] getDomains(String language) {
        // The stored array itself is returned, so writes to it change the setting.
        return DOMAINS.get(language);
    }

    public static synchronized String[] getCustomDomains(Object env) {
        return DOMAINS.get(env);
    }
}
