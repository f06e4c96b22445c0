package com.milavan.bifrost.jsbridge.manager.event;

import com.milavan.bifrost.jsbridge.annotation.JSEvent;

public class JsBridgeDefaultEvent {

    /**
     * Default no-op handler for log events sent from the JS context.
     */
    @JSEvent
    public void cn_js_context_log_event(String message) {
    }
}
