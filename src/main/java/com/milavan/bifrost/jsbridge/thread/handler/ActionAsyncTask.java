package com.milavan.bifrost.jsbridge.thread.handler;

import com.milavan.bifrost.jsbridge.thread.handler.runable.Action;
import com.milavan.bifrost.jsbridge.thread.handler.trace.ITraceInfo;

import java.util.Queue;

/** An action queued without waiting; done once it ran, or at once when it already ran inline. */
final class ActionAsyncTask implements Task {
    private final Action action;
    private volatile boolean done;
    private volatile boolean cancelled;
    private ITraceInfo traceInfo;
    private Queue<Task> pool;

    ActionAsyncTask(Action action) {
        this(action, false);
    }

    /**
     * done true marks an action that already ran inline: run() skips it but still returns the task
     * to its pool.
     */
    ActionAsyncTask(Action action, boolean done) {
        this.action = action;
        this.done = done;
    }

    void setTraceInfo(ITraceInfo traceInfo) {
        this.traceInfo = traceInfo;
    }

    @Override
    public void run() {
        // done is set and the task pooled even when the action throws or was cancelled.
        try {
            if (!cancelled && !done) {
                action.call();
            }
        } finally {
            done = true;
            if (pool != null) {
                pool.offer(this);
            }
        }
    }

    @Override
    public void cancel() {
        // Only stops an action that has not started; one already running finishes.
        cancelled = true;
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public void setPool(Queue<Task> pool) {
        this.pool = pool;
    }

    @Override
    public String toString() {
        return "ActionAsyncTask{" + traceInfo + "}";
    }
}
