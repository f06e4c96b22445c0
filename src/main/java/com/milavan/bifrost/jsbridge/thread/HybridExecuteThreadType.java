/*
 * Names two execution targets, the JS thread or a background thread.
 */
package com.milavan.bifrost.jsbridge.thread;

public enum HybridExecuteThreadType {
    JS_THREAD,
    BACKGROUND_THREAD
}
