package com.milavan.wireless.cnprefetch.monitor;

/**
 * Holds the prefetch module's page monitors. The app registers none, so clearing them with the
 * caches has nothing to drop.
 */
public class PrefetchMonitorManager {
    private static final PrefetchMonitorManager INSTANCE = new PrefetchMonitorManager();

    public static PrefetchMonitorManager getInstance() {
        return INSTANCE;
    }

    public void clearMonitors() {
    }
}
