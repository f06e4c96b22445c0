package com.milavan.bifrost.jsbridge.thread.handler.trace;

/** Says what a queued task is for: the module, the method and the thread it runs on. */
public interface ITraceInfo {
}
