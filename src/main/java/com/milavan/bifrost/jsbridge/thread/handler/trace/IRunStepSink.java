package com.milavan.bifrost.jsbridge.thread.handler.trace;

/** Receives the steps of the tasks that a poster runs. */
public interface IRunStepSink {
}
