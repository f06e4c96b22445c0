package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;

import unnamed.CrashReporter;

/**
 * Records every crash of the process in the app's log and error report before the handler that was there before
 * (the platform's, which ends the process) takes it.
 */
public class CrashReporterInitJob implements IInitJob {
    private static final String TAG = "CrashReporter";

    @Override
    public void execute(String name) {
        // The old handler is read before the new one is set; read afterwards, it would be this
        // handler and call itself.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                MilavanLogger.e(TAG, "crash in thread " + thread.getName(), e);
                // The report is sent before the old handler runs, because that handler ends the
                // process.
                CrashReporter.sendError(MilavanApplication.getInstance(), "CRASH", e);
                // With no old handler, nothing here ends the process.
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
