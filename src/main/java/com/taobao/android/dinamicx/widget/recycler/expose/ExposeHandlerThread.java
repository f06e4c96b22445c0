/*
 * Runs a Looper thread that logs and reports a crash instead of letting it propagate, and records
 * it so ExposeManager.attach can refuse afterwards.
 */
package com.taobao.android.dinamicx.widget.recycler.expose;

import android.os.HandlerThread;

import com.taobao.android.dinamicx.exception.ExceptionHelper;
import com.taobao.android.dinamicx.monitor.DinamicXMonitor;

/**
 * 捕获线程运行异常
 */
public class ExposeHandlerThread extends HandlerThread {
    /**
     * volatile because other threads read it through hasError.
     */
    private volatile boolean mHasError = false;

    public ExposeHandlerThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        try {
            super.run();
        } catch (Throwable e) {
            ExceptionHelper.logException(e);
            DinamicXMonitor.reportError("DinamicX", null, "native", "native_crash", 210005, ExceptionHelper.getStackTrace(e));

            mHasError = true;
        }
    }

    public boolean hasError() {
        return mHasError;
    }
}
