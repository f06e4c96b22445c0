package com.milavan.wireless.concurrent;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A HandlerThread that starts itself and hands out a handler on its looper.
 */
public class NamedHandlerThread extends HandlerThread {

    private Handler mHandler;

    public NamedHandlerThread(String name) {
        super(name);
        // Started in the constructor, so getLooper has a live thread and getHandler can be called
        // at once.
        start();
    }

    public synchronized Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(getLooper());
        }
        return mHandler;
    }
}
