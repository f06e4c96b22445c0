package com.milavan.wireless.uikit.view.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task every interval milliseconds on the main thread, from start until stop.
 */
public class HandlerTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private final Runnable task;
    /**
     * The next run is posted only after the task returns, so the interval runs from the end of one
     * run. A task that throws stops the ticking.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            task.run();
            handler.postDelayed(this, interval);
        }
    };

    public HandlerTimer(long interval, Runnable task) {
        this.interval = interval;
        this.task = task;
    }

    /** Starts ticking one interval from now; a running timer is restarted. */
    public void start() {
        // Removing first keeps a repeated start from running two chains of ticks.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, interval);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
