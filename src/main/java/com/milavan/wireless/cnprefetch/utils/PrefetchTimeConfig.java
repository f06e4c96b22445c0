package com.milavan.wireless.cnprefetch.utils;

/** How long a page's request waits for its prefetch, and how long a prefetched answer is kept (ms). */
public class PrefetchTimeConfig {
    private static final PrefetchTimeConfig INSTANCE = new PrefetchTimeConfig();
    /**
     * 3000 ms, i.e. 3 s.
     */
    private static final long DEFAULT_WAIT_TIMEOUT = 3000;
    /**
     * 30000 ms, i.e. 30 s: ten times the default wait.
     */
    private static final long CACHE_EXPIRE_TIME = 30000;

    public static PrefetchTimeConfig getInstance() {
        return INSTANCE;
    }

    public long getDefaultWaitTimeout() {
        return DEFAULT_WAIT_TIMEOUT;
    }

    public long getCacheExpireTime() {
        return CACHE_EXPIRE_TIME;
    }
}
