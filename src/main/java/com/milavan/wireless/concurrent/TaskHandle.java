/*
 * Wraps a NamedRunnable as an ITask that runs on the main thread through the MainQueue singleton.
 * start posts the task, delayed when delay is positive, and keeps the returned Future. cancel and
 * isCancelled work on that Future, so they depend on start having run. Pause and resume are not
 * supported and only log.
 */
package com.milavan.wireless.concurrent;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.concurrent.Future;

/**
 * @Title: TaskHandle
 * @Package com.milavan.wireless.concurrent
 */
public class TaskHandle implements ITask {

    private static final String TAG = "m";
    @NonNull
    private NamedRunnable task;
    private int delay = 0;
    private Future future = null;

    private TaskHandle() {
    }

    public TaskHandle(@NonNull NamedRunnable task, int delay) {
        this.task = task;
        this.delay = delay;
    }

    public TaskHandle(@NonNull NamedRunnable task) {
        this(task, 0);
    }

    /**
     * Calling start again posts the task once more and replaces the stored Future, so cancel then
     * reaches only the latest post.
     */
    public Future start() {
        if (delay > 0) {
            future = MainQueue.getInstance().submitDelayed(task, delay);
        } else {
            future = MainQueue.getInstance().submit(task);
        }
        return future;
    }

    @Override
    public void pause() {
        Log.w(TAG, "Not support for pause.");
    }

    @Override
    public void resume() {
        Log.w(TAG, "Not support for resume.");
    }

    @Override
    public void cancel() {
        if (future == null) {
            Log.w(TAG, "Failed to cancel this task, it might not start.");
            return;
        }

        if (!future.isCancelled()) {
            // cancel(false) does not interrupt a task already running. The Future is a
            // HandlerFutureTask, so a successful cancel also removes the pending post.
            future.cancel(false);
        } else {
            return;
        }
    }

    @Override
    public boolean isPaused() {
        Log.w(TAG, "Not support for pause.");
        return false;
    }

    @Override
    public boolean isCancelled() {
        if (future == null) {
            Log.w(TAG, "Failed to cancel this task, it might not start.");
            // Before start, the task counts as cancelled.
            return true;
        }
        return future.isCancelled();
    }

    @Override
    public boolean supportCancel() {
        return true;
    }

    @Override
    public boolean supportPause() {
        return false;
    }

    @Override
    public boolean supportResume() {
        return false;
    }
}
