package com.milavan.bifrost.jsbridge.thread.handler.runable;

/** Work with a result, run on the thread a Run picks while the caller waits. */
public interface Func<T> {
    /**
     * A RuntimeException thrown here is rethrown to the waiting caller.
     */
    T call();
}
