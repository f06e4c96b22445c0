package com.milavan.bifrost.jsbridge.jsinterface.entity;

import android.content.Context;

/**
 * A native module that JS calls: its methods marked JSSyncHybrid / JSAsyncHybrid are registered
 * under the module's name. mContainerContext is the screen that hosts the bridge
 * (JSBridge.setHybridModuleContext).
 */
public abstract class BaseHybridModule {
    protected Context mContainerContext;

    public abstract String moduleName();

    public void setContainerContext(Context containerContext) {
        this.mContainerContext = containerContext;
    }
}
