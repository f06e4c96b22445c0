package com.milavan.wireless.cnb_track;

import android.util.Log;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.cnb_interface.cnb_track.ICNBLogService;

/**
 * The app's log, written through MilavanLogger.
 */
public class CNBLogService implements ICNBLogService {

    @Override
    public void d(String tag, String message) {
        MilavanLogger.d(tag, message);
    }

    @Override
    public void i(String tag, String message) {
        MilavanLogger.i(tag, message);
    }

    @Override
    public void e(String tag, String message) {
        MilavanLogger.e(tag, message);
    }

    @Override
    public void e(String tag, Throwable throwable) {
        // Turns the throwable into its stack trace text, so the whole trace lands in one message.
        MilavanLogger.e(tag, Log.getStackTraceString(throwable));
    }

    @Override
    public void e(String tag, String message, Throwable throwable) {
        // Here the throwable goes to MilavanLogger as it is, beside the message.
        MilavanLogger.e(tag, message, throwable);
    }
}
