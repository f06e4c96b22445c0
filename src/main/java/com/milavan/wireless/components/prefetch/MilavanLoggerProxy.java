package com.milavan.wireless.components.prefetch;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.cnprefetch.debug.ILoggerProxy;

/**
 * Sends prefetch log calls to MilavanLogger: error goes to e, info to i, debug to d and warning to
 * w. The tag and message are passed through unchanged.
 */
public class MilavanLoggerProxy implements ILoggerProxy {

    @Override
    public void error(String tag, String msg, Throwable throwable) {
        MilavanLogger.e(tag, msg, throwable);
    }

    @Override
    public void info(String tag, String msg) {
        MilavanLogger.i(tag, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        MilavanLogger.d(tag, msg);
    }

    @Override
    public void warning(String tag, String msg) {
        MilavanLogger.w(tag, msg);
    }
}
