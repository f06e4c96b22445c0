/*
 * Turns the callback-based download monitor into a blocking wait. A single-count latch is released
 * by either the finish or the error callback, and waitToFinish blocks until then or for at most
 * ten minutes. Subclasses must finish their own work before calling these super callbacks so that
 * waiting threads see it.
 */
package com.tmall.android.dai.internal.downloader;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 同步下载监听器
 *
 */
public class SyncDownloadListener extends DownloadMonitorListener {

    CountDownLatch lock = new CountDownLatch(1);

    /**
     * When true, waitToFinish returns at once; this class itself never sets it.
     */
    volatile boolean isFinish = false;

    public SyncDownloadListener(String type, String name, String extendParam) {
        super(type, name, extendParam);
    }

    @Override
    public void onDownloadError(String url, int errorCode, String msg) {
        super.onDownloadError(url, errorCode, msg);
        // Either outcome releases the same latch, so a waiter cannot tell success from error
        // without a subclass result.
        lock.countDown();
    }

    @Override
    public void onDownloadFinish(String url, String filePath) {
        super.onDownloadFinish(url, filePath);
        lock.countDown();
    }

    /**
     * Returns on release, on timeout or on interruption alike, so callers must check their own
     * result afterwards.
     */
    public void waitToFinish() {
        if (!isFinish) {
            try {
                // wait for download finish
                lock.await(10, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                // Interruption is printed and the method returns without waiting further.
                e.printStackTrace();
            }
        }
    }
}
