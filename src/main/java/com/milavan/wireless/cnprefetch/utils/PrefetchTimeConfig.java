package com.milavan.wireless.cnprefetch.utils;

import com.milavan.wireless.cnprefetch.PrefetchNavHelper;

import unnamed.ConfigManager2;

/**
 * The prefetch's times in ms, from its config namespace: how long a business request waits for a
 * prefetch in flight, and how long an unclaimed prefetched response is kept.
 */
public class PrefetchTimeConfig {
    private static final PrefetchTimeConfig INSTANCE = new PrefetchTimeConfig();

    public static PrefetchTimeConfig getInstance() {
        return INSTANCE;
    }

    public long getDefaultWaitTimeout() {
        return read("default_wait_timeout", 3000L);
    }

    public long getCacheExpireTime() {
        return read("cache_expire_time", 30000L);
    }

    private static long read(String key, long defaultValue) {
        try {
            return Long.parseLong(ConfigManager2.getInstance().getConfig(PrefetchNavHelper.getNameSpace(), key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
