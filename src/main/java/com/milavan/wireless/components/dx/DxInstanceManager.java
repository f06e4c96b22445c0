package com.milavan.wireless.components.dx;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Where the app's DinamicX managers are found: by the page they belong to, and by the JS bridge
 * of the page that drives them (so a JS module can reach its page's templates).
 */
public class DxInstanceManager {

    /** The pages that keep a DinamicX manager here. */
    public enum DX_INSTANCE_TYPE {
        HOMEPAGE
    }

    private static final DxInstanceManager INSTANCE = new DxInstanceManager();

    /**
     * A concurrent map, so lookups by type need no lock.
     */
    private final Map<DX_INSTANCE_TYPE, CNDxManager> mByType = new ConcurrentHashMap<>();
    /**
     * Keyed by identity, not equals: each bridge object is its own key. It is a plain map, so
     * every use is synchronized.
     */
    private final Map<Object, CNDxManager> mByBridge = new IdentityHashMap<>();

    public static DxInstanceManager getInstance() {
        return INSTANCE;
    }

    public void putDxManager(DX_INSTANCE_TYPE type, CNDxManager manager) {
        // ConcurrentHashMap rejects null keys and values, so a null is ignored rather than thrown.
        if (type != null && manager != null) {
            // A second manager for the same type replaces the first.
            mByType.put(type, manager);
        }
    }

    public CNDxManager getDxManager(DX_INSTANCE_TYPE type) {
        return type == null ? null : mByType.get(type);
    }

    /** The manager of the page that this JS bridge drives. */
    public synchronized void bindDxManager(Object jsBridge, CNDxManager manager) {
        if (jsBridge != null && manager != null) {
            mByBridge.put(jsBridge, manager);
        }
    }

    public synchronized void unbindDxManager(Object jsBridge) {
        // Until this is called, the map holds both the bridge and its manager.
        mByBridge.remove(jsBridge);
    }

    public synchronized CNDxManager getManager(Object jsBridge) {
        return jsBridge == null ? null : mByBridge.get(jsBridge);
    }
}
