package com.milavan.wireless.cnprefetch.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The timing monitors of the prefetches of the page that shows; cleared with the page's caches. */
public class PrefetchMonitorManager {
    private static final PrefetchMonitorManager INSTANCE = new PrefetchMonitorManager();

    /**
     * ConcurrentHashMap, so clearMonitors may run while other threads add. It accepts neither null
     * keys nor null values.
     */
    private final Map<String, Long> monitors = new ConcurrentHashMap<>();

    public static PrefetchMonitorManager getInstance() {
        return INSTANCE;
    }

    public void clearMonitors() {
        monitors.clear();
    }
}
