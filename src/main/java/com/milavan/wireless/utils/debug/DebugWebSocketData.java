package com.milavan.wireless.utils.debug;

/**
 * EventBus event from the dev screen's scan: the debug server's socket address, and the update
 * type ("1": open the page's debug socket).
 */
public class DebugWebSocketData {
    public String ws;
    public String updateType;
}
