package com.milavan.bifrost.jsbridge.thread.handler;

import com.milavan.bifrost.jsbridge.thread.handler.runable.Func;

import java.util.Queue;

/** A func whose caller blocks in waitRun until the looper thread has run it. */
final class FuncSyncTask<T> implements Task {
    private final Func<T> func;
    private final Object lock = new Object();
    private boolean done;
    private boolean cancelled;
    private T result;
    private RuntimeException error;

    FuncSyncTask(Func<T> func) {
        this.func = func;
    }

    @Override
    public void run() {
        T value = null;
        RuntimeException failure = null;
        try {
            if (!isCancelled()) {
                value = func.call();
            }
        } catch (RuntimeException e) {
            // The exception is kept and rethrown in waitRun on the waiting thread, not on the
            // looper.
            failure = e;
        }
        // result, error and done are published under the lock the waiter reads them with.
        synchronized (lock) {
            result = value;
            error = failure;
            done = true;
            lock.notifyAll();
        }
    }

    /** Waits until run() finished (or the task was cancelled), then hands back its result. */
    T waitRun() {
        synchronized (lock) {
            // cancel() wakes the waiter too; a cancelled task that never ran returns null.
            while (!done && !cancelled) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // An interrupt returns null, the same as a null result; the flag is restored.
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            if (error != null) {
                throw error;
            }
            return result;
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
