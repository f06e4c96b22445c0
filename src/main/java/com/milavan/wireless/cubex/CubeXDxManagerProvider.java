/*
 * Provides one process-wide CNDxManager for this module. The first getInstance call fixes the
 * module name and registers the homepage event handlers once.
 */
package com.milavan.wireless.cubex;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;

public class CubeXDxManagerProvider extends CNDxManager {

    private static String moduleName = "cubex";
    private static CubeXDxManagerProvider instance;

    public ArrayMap<String, DXEventListener> eventListeners = new ArrayMap<>();

    private CubeXDxManagerProvider() {
    }

    @Override
    protected String getModuleName() {
        return moduleName;
    }

    /**
     * 首次调用时可指定模块名
     */
    public static synchronized CubeXDxManagerProvider getInstance(String moduleName) {
        // Later calls return the existing instance and ignore their argument; an empty name on the
        // first call keeps the default name.
        if (instance == null) {
            if (!TextUtils.isEmpty(moduleName)) {
                CubeXDxManagerProvider.moduleName = moduleName;
            }

            instance = new CubeXDxManagerProvider();
            HomepageEventRegistry.registerEventHandlers(instance, CubeXDxManagerProvider.moduleName);
        }
        return instance;
    }

    @Override
    public void registerEventListener(String handlerName, DXEventListener eventListener) {
        super.registerEventListener(handlerName, eventListener);
        // Also keeps each listener in the public map by handler name, replacing any earlier
        // listener with that name.
        eventListeners.put(handlerName, eventListener);
    }
}
