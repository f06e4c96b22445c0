package com.milavan.wireless.cnb_utils;

import android.os.Handler;
import android.os.Looper;

import com.milavan.wireless.cnb_interface.cnb_utils.ICNBUIHandleService;

/**
 * Posts work to the main thread's queue.
 */
public class CNBUITHandleService implements ICNBUIHandleService {

    /**
     * Built once on the main looper, so every task posted through this service runs on the main
     * thread, in the order it was posted.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public void postTaskToUIThread(Runnable task) {
        MAIN.post(task);
    }

    @Override
    public void postTaskToUIThreadDelay(Runnable task, long delayMillis) {
        // The delay is a minimum, not an exact time; the task runs once the main thread is free
        // after it.
        MAIN.postDelayed(task, delayMillis);
    }
}
