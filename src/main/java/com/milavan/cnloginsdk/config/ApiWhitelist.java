package com.milavan.cnloginsdk.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The mtop APIs that go to other domains, by environment or language; an API not listed keeps the
 * default routing.
 */
public class ApiWhitelist {
    /**
     * Keys are compared with equals, so an environment enum and a language string keep separate
     * sets.
     */
    private static final Map<Object, Set<String>> APIS = new HashMap<>();

    public static synchronized void add(Object key, String apiName) {
        Set<String> apis = APIS.get(key);
        if (apis == null) {
            APIS.put(key, apis = new HashSet<>());
        }
        // Adding an API twice keeps one entry.
        apis.add(apiName);
    }

    public static synchronized boolean contains(Object key, String apiName) {
        Set<String> apis = APIS.get(key);
        return apis != null && apis.contains(apiName);
    }

    public static boolean containsApi(Object key, String apiName) {
        return contains(key, apiName);
    }
}
