package com.milavan.wireless.ggscancode.capture.alipay.core;

/** Settings shared by the scan views: in debug mode each decode is logged. */
public class QRCodeConfig {
    /**
     * volatile, so a change made on one thread is seen by whichever thread decodes the frames.
     */
    private static volatile boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
