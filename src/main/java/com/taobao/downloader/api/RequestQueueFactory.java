package com.taobao.downloader.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.downloader.util.DownloadLog;

/**
 * The request queue factory.
 */
public class RequestQueueFactory {

    private static final String TAG = "DLFactory";

    /**
     * Holder idiom: the instance is created the first time getInstance runs, and class loading
     * makes that thread-safe.
     */
    static class SingletonHolder {
        static RequestQueueFactory INSTANCE = new RequestQueueFactory();
    }

    private RequestQueueFactory() {
    }

    /**
     * Get factory instance.
     */
    public static RequestQueueFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private RequestQueue requestQueue;

    /**
     * init and start queue instance. Only the first call creates the queue.
     */
    public synchronized void initialize(@NonNull Context context, @Nullable QueueConfig queueConfig) {
        if (requestQueue == null) {
            DownloadLog.i(TAG, "init", null);
            requestQueue = new RequestQueue(context, queueConfig);
            requestQueue.start();
        } else {
            DownloadLog.w(TAG, "init fail as already complete", null);
        }

    }

    /**
     * init queue instance with default config.
     */
    @Deprecated
    public void init(Context context) {
        initialize(context, null);
    }

    /**
     * Get queue instance. Invoking {@link #initialize(Context, QueueConfig)} method is required in front of this method.
     */
    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

}
