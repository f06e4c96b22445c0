/*
 * Wraps one Action so that a thread handing it over can block until another thread has run it, or
 * until a time limit or a cancel ends the wait. run and cancel both change their flag under lock
 * and call notifyAll, which wakes waitRun. run sets done in finally, so an action that throws
 * still releases the waiter. cancel only stops an action that has not yet passed its start check.
 */
package com.milavan.bifrost.jsbridge.thread.handler;

import com.milavan.bifrost.jsbridge.thread.handler.runable.Action;

import java.util.Queue;

/** An action whose caller waits for it, at most a given time. */
final class ActionSyncTask implements Task {
    private final Action action;
    private final Object lock = new Object();
    private boolean done;
    private boolean cancelled;

    ActionSyncTask(Action action) {
        this.action = action;
    }

    @Override
    public void run() {
        try {
            if (!isCancelled()) {
                action.call();
            }
        } finally {
            synchronized (lock) {
                done = true;
                lock.notifyAll();
            }
        }
    }

    /**
     * Waits up to time ms (0: without end) or until cancelled, checking every delay ms; when it has
     * not run by then and stopIfTimeout is set, it is cancelled so it never runs.
     */
    void waitRun(long time, int delay, boolean stopIfTimeout) {
        long end = System.currentTimeMillis() + time;
        synchronized (lock) {
            while (!done && !cancelled) {
                // With time 0 or less the limit is Long.MAX_VALUE. With time 500 and delay 100,
                // the loop wakes at least every 100 ms and leaves once 500 ms have passed.
                long left = time <= 0 ? Long.MAX_VALUE : end - System.currentTimeMillis();
                if (left <= 0) {
                    if (stopIfTimeout) {
                        cancelled = true;
                    }
                    return;
                }
                try {
                    lock.wait(delay > 0 ? Math.min(delay, left) : left);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored so the caller still sees it. The task is not
                    // cancelled and may still run later.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    @Override
    public void cancel() {
        synchronized (lock) {
            cancelled = true;
            lock.notifyAll();
        }
    }

    @Override
    public boolean isDone() {
        synchronized (lock) {
            return done;
        }
    }

    @Override
    public void setPool(Queue<Task> pool) {
    }
}
