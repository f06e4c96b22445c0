package com.milavan.wireless.adapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Holds the app's adapters (image loading, ...) by the interface they implement. */
public class AdapterManager {
    private static final AdapterManager INSTANCE = new AdapterManager();
    private final Map<Class<?>, Object> mAdapters = new ConcurrentHashMap<>();

    public static AdapterManager getInstance() {
        return INSTANCE;
    }

    public <T> void registerAdapter(Class<T> type, T adapter) {
        // One adapter per interface: registering again replaces it. ConcurrentHashMap rejects a
        // null type or adapter.
        mAdapters.put(type, adapter);
    }

    /** The adapter registered for this interface, or null. */
    public <T> T findAdapter(Class<T> type) {
        // A missing adapter gives null, not an exception, since cast lets null through.
        return type.cast(mAdapters.get(type));
    }
}
