/*
 * A FutureTask that remembers the Handler it was posted to, so that cancelling it also drops its
 * pending post from that Handler's queue.
 */
package com.milavan.wireless.concurrent;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * @Title: HandlerFutureTask
 * @Package com.milavan.wireless.concurrent
 */

public class HandlerFutureTask<V> extends FutureTask<V> {
    private final Handler handler;

    public HandlerFutureTask(Callable<V> callable, Handler handler) {
        super(callable);
        this.handler = handler;
    }

    public HandlerFutureTask(Runnable runnable, V result, Handler handler) {
        super(runnable, result);
        this.handler = handler;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean ret = super.cancel(mayInterruptIfRunning);
        // Posts are removed only when the cancel took effect and a handler exists; removeCallbacks
        // drops every waiting post of this runnable.
        if (ret && this.handler != null) {
            this.handler.removeCallbacks(this);
        }

        return ret;
    }
}
