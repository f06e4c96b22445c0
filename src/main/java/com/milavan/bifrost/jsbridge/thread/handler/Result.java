/*
 * Handle to submitted work that can be cancelled or checked for completion.
 */
package com.milavan.bifrost.jsbridge.thread.handler;

public interface Result {
    void cancel();

    boolean isDone();
}
