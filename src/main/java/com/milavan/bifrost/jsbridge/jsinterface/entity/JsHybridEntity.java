package com.milavan.bifrost.jsbridge.jsinterface.entity;

import com.milavan.bifrost.jsbridge.thread.HybridExecuteThreadType;

import java.lang.reflect.Method;

/** A registered native method that JS can call. */
public class JsHybridEntity {
    public BaseHybridModule object;
    public Method method;
    /**
     * The thread the call runs on; object is the module instance the method is invoked on.
     */
    public HybridExecuteThreadType executeThread;

    public JsHybridEntity(BaseHybridModule object, Method method, HybridExecuteThreadType executeThread) {
        this.object = object;
        this.method = method;
        this.executeThread = executeThread;
    }
}
