/*
 * Plain holder for the dependencies each manager shares: debug interface, work queue, exception
 * handler, content and engine type. Each manager receives it through its constructor and hands it
 * to BaseManager.
 */
package com.milavan.bifrost.jsbridge.manager.config;

import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.debug.ContextDebugInterface;
import com.milavan.bifrost.jsbridge.manager.BaseContent;
import com.milavan.bifrost.jsbridge.thread.JsBridgeWorkQueue;

public class BaseManagerConfig {
    public ContextDebugInterface contextDebugInterface;
    public JsBridgeWorkQueue jsBridgeWorkQueue;

    public JSBridge.Builder.ExceptionHandler exceptionHandler;
    public BaseContent baseContent;
    public JSBridge.JSEngineType jsEngineType;
}
