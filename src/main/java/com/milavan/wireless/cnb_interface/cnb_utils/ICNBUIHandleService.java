package com.milavan.wireless.cnb_interface.cnb_utils;

import com.milavan.wireless.cnb_interface.ICNBService;

/**
 * Runs work on the UI thread.
 */
public interface ICNBUIHandleService extends ICNBService {

    void postTaskToUIThread(Runnable task);

    /**
     * delayMillis is the delay in milliseconds before the task runs on the UI thread.
     */
    void postTaskToUIThreadDelay(Runnable task, long delayMillis);
}
