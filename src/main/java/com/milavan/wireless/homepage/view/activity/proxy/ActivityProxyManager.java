package com.milavan.wireless.homepage.view.activity.proxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the activity proxies by key ("cnintl_home_page" for the home activity): a host activity
 * forwards its life-cycle calls to the proxy registered under its key.
 */
public class ActivityProxyManager {
    private static final ActivityProxyManager INSTANCE = new ActivityProxyManager();

    /**
     * Guarded by this object's lock, so registrations and lookups from different threads see one
     * map.
     */
    private final Map<String, IActivityProxy> mProxies = new HashMap<>();

    public static ActivityProxyManager getInstance() {
        return INSTANCE;
    }

    /**
     * A second registration under the same key replaces the first, so only the latest proxy
     * receives the host's calls.
     */
    public synchronized void registerProxy(String key, IActivityProxy proxy) {
        mProxies.put(key, proxy);
    }

    /** Null when no proxy is registered under the key. */
    public synchronized IActivityProxy getProxy(String key) {
        return mProxies.get(key);
    }
}
