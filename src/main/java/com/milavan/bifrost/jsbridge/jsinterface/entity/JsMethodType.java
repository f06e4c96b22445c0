package com.milavan.bifrost.jsbridge.jsinterface.entity;

/** Whether JS calls a module method synchronously (JSSyncHybrid) or asynchronously (JSAsyncHybrid). */
public enum JsMethodType {
    /**
     * SYNC hands its result straight back; ASYNC answers later through a JsCallback.
     */
    SYNC_METHOD,
    ASYNC_METHOD
}
