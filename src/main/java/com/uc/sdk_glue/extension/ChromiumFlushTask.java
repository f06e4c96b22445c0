/*
 * Runnable that delegates to ClassPreloader.preloadWebContentsClasses; the private constructor
 * leaves the static instance field as its only object.
 */
package com.uc.sdk_glue.extension;

final class ChromiumFlushTask implements Runnable {
    static final Runnable instance = new ChromiumFlushTask();

    @Override
    public final void run() {
        ClassPreloader.preloadWebContentsClasses();
    }

    private ChromiumFlushTask() {
    }
}
