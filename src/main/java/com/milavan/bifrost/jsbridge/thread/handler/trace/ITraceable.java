package com.milavan.bifrost.jsbridge.thread.handler.trace;

/** A task that carries its trace info. */
public interface ITraceable {
    /**
     * Lets a task say which call it belongs to.
     */
    ITraceInfo getTraceInfo();
}
