/*
 * Runs tasks on the looper it is built with, and keeps every posted task in a pending list until
 * its turn, so dispose can both drop the queued messages and cancel the tasks that never ran.
 * async and sync post the same way; the SYNC or ASYNC code only changes the slow-task log line. A
 * task that takes longer than maxMillisInsideHandleMessage is logged after it finishes, not
 * stopped.
 */
package com.milavan.bifrost.jsbridge.thread.handler;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import com.milavan.bifrost.jsbridge.thread.handler.trace.IRunStepSink;

/**
 * Posts tasks to one looper. maxMillisInsideHandleMessage is how long one task may hold the looper
 * before it is logged as slow; onlyAsync marks the background poster.
 */
final class HandlerPoster extends Handler implements Poster {
    private final int maxMillisInsideHandleMessage;
    private final boolean onlyAsync;
    private IRunStepSink runStepSink;
    private volatile boolean disposed = false;
    private final List<Task> pending = new ArrayList<>();

    HandlerPoster(Looper looper, int maxMillisInsideHandleMessage, boolean onlyAsync) {
        super(looper);
        this.maxMillisInsideHandleMessage = maxMillisInsideHandleMessage;
        this.onlyAsync = onlyAsync;
    }

    void setRunStepSink(IRunStepSink runStepSink) {
        this.runStepSink = runStepSink;
    }

    @Override
    public void async(Task task) {
        post(task, ASYNC);
    }

    @Override
    public void sync(Task task) {
        post(task, SYNC);
    }

    private void post(final Task task, int what) {
        boolean queued;
        synchronized (pending) {
            // disposed is checked under the same lock that dispose takes. So a task is either
            // added before the list is emptied, or refused and cancelled here, and never left
            // waiting.
            queued = !disposed && pending.add(task);
        }
        if (!queued) {
            task.cancel();
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    // A false remove means dispose already took the task and cancelled it, so it
                    // must not run.
                    if (!pending.remove(task)) {
                        return;
                    }
                }
                long start = System.currentTimeMillis();
                task.run();
                long cost = System.currentTimeMillis() - start;
                if (cost > maxMillisInsideHandleMessage) {
                    android.util.Log.w("HandlerPoster", (what == SYNC ? "sync" : "async") + " task took " + cost + "ms"
                            + (onlyAsync ? " on the background looper" : " on the main looper"));
                }
            }
        });
    }

    @Override
    public void dispose() {
        List<Task> dropped;
        synchronized (pending) {
            disposed = true;
            removeCallbacksAndMessages(null);
            dropped = new ArrayList<>(pending);
            pending.clear();
        }
        for (Task t : dropped) {
            t.cancel();
        }
    }
}
