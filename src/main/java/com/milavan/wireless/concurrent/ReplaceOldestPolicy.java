/*
 * Handles tasks rejected by a ThreadPoolExecutor by evicting the head of its queue, logging what
 * was evicted, and submitting the rejected task again; once the pool is shut down it only logs.
 */
package com.milavan.wireless.concurrent;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class ReplaceOldestPolicy implements RejectedExecutionHandler {

    // Drops the oldest queued task to make room for the rejected one.
    @Override
    public void rejectedExecution( Runnable r, ThreadPoolExecutor e) {
        if (!e.isShutdown()) {
            Runnable ignoreR = e.getQueue().poll();
            if (ignoreR != null) {
                if (ignoreR instanceof NamedRunnable) {
                    NamedRunnable namedRunnable = (NamedRunnable) ignoreR;
                    Log.w(TaskScheduler.TAG, "Ignored the runnable with tag @" + namedRunnable.mTag);
                } else {
                    Log.w(TaskScheduler.TAG, "Ignored the runnable " + ignoreR.toString());
                }
            }
            // The task is resubmitted even when the queue was empty and nothing was evicted.
            e.execute(r);
        } else {
            Log.w(TaskScheduler.TAG, "Executor is shutdown");
        }
    }
}
