package com.milavan.bifrost.jsbridge.thread.handler.runable;

/** Work with no result, run on the thread a Run picks. */
public interface Action {
    /**
     * When this throws, the task still marks itself done.
     */
    void call();
}
