package com.milavan.bifrost.jsbridge.debug;

/** A remote JS context (a debugger) that takes the place of the engine for reads and calls. */
public interface ContextDebugInterface {
    Object invokeMethod(String managerName, String key, Object... args);
}
