/*
 * BaseAsyncTask that runs one NamedRunnable in the background through TaskScheduler.runWithTiming,
 * tagging the worker thread's network traffic with that runnable's mTrafficTag.
 */
package com.milavan.wireless.concurrent;

import android.net.TrafficStats;
import android.os.Build;

/**
 * @Title: TrafficAsyncTask
 * @Package com.milavan.wireless.concurrent
 */
public class TrafficAsyncTask extends BaseAsyncTask<Void, Void, Void> {

    private final NamedRunnable task;

    public TrafficAsyncTask(NamedRunnable task) {
        this.task = task;
    }

    @Override
    protected Void doInBackground(Void... param) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Thread tags are set only on API 14 and above. The finally block clears the tag even
            // if the task throws, so the thread does not carry it into later work.
            TrafficStats.setThreadStatsTag(task.mTrafficTag);
        }
        try {
            TaskScheduler.runWithTiming(task);
        } finally {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                TrafficStats.clearThreadStatsTag();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + task;
    }
}
