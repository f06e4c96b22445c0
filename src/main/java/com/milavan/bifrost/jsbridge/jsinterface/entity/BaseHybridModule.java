package com.milavan.bifrost.jsbridge.jsinterface.entity;

import android.content.Context;

import com.milavan.bifrost.jsbridge.JSBridge;

import java.util.Map;

/**
 * A native module that JS calls: its methods marked JSSyncHybrid / JSAsyncHybrid are registered
 * under the module's name. mContainerContext is the screen that hosts the bridge
 * (JSBridge.setHybridModuleContext); sendEventToJs pushes an event to JS under the module's name.
 */
public abstract class BaseHybridModule {
    protected Context mContainerContext;
    private JSBridge bridge;

    public abstract String moduleName();

    public void setContainerContext(Context containerContext) {
        this.mContainerContext = containerContext;
    }

    public Context getContainerContext() {
        return mContainerContext;
    }

    /** Called by the bridge that registers this module. */
    public void setBridge(JSBridge bridge) {
        this.bridge = bridge;
    }

    /** Sends eventName with params to JS; dropped while no bridge holds this module. */
    public void sendEventToJs(String eventName, Map params) {
        // Read once, so a destroy() between the check and the call cannot null it.
        JSBridge current = bridge;
        if (current != null) {
            current.sendEventToJs(moduleName(), eventName, params);
        }
    }

    /** Called when the bridge is destroyed; modules release what they hold. */
    public void destroy() {
        // Overrides that skip super.destroy() keep the bridge, so their events still reach JS.
        bridge = null;
    }
}
