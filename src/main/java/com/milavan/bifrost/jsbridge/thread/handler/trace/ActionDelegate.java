package com.milavan.bifrost.jsbridge.thread.handler.trace;

import com.milavan.bifrost.jsbridge.thread.handler.runable.Action;

/** An action that carries the trace info of the call it runs. */
public class ActionDelegate implements Action, ITraceable {
    private final Action action;
    private final ITraceInfo traceInfo;

    public ActionDelegate(Action action, ITraceInfo traceInfo) {
        this.action = action;
        this.traceInfo = traceInfo;
    }

    @Override
    public void call() {
        // A null action runs as a no-op while still carrying its trace info.
        if (action != null) {
            action.call();
        }
    }

    @Override
    public ITraceInfo getTraceInfo() {
        return traceInfo;
    }
}
