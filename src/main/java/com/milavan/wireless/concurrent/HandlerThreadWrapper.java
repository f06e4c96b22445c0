/*
 * Starts a named HandlerThread when constructed and binds a Handler to its looper. A message whose
 * obj is a TrafficAsyncTask is not run on this thread: the thread only passes the task to
 * TaskScheduler's executor. Messages with any other obj, or none, get the default Handler
 * handling.
 */
package com.milavan.wireless.concurrent;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * @Title: HandlerThreadWrapper
 * @Package com.milavan.wireless.concurrent
 */

public class HandlerThreadWrapper {

    private Handler mHandler;
    private HandlerThread mHandlerThread;

    /**
     * @param name 线程名字
     */
    public HandlerThreadWrapper(String name) {
        mHandlerThread = new HandlerThread(name);
        // The thread is started first because getLooper needs a live thread and waits until its
        // looper exists.
        mHandlerThread.start();

        mHandler = new Handler(mHandlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                Object obj = msg.obj;
                if (obj == null) {
                    super.handleMessage(msg);
                    return;
                }

                if (obj instanceof TrafficAsyncTask) {
                    TrafficAsyncTask trafficAsyncTask = (TrafficAsyncTask) obj;
                    trafficAsyncTask.executeOnExecutor(TaskScheduler.getExecutor());
                } else {
                    super.handleMessage(msg);
                }
            }
        };
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * After quit the looper stops, so later posts through getHandler are not delivered.
     */
    public void quit() {
        mHandlerThread.quit();
    }

}
