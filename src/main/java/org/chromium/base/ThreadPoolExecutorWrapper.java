/*
 * Runs posted tasks one at a time on a single worker thread made by ClipboardThreadFactory.
 */
package org.chromium.base;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolExecutorWrapper {
    private ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new ClipboardThreadFactory());

    public ThreadPoolExecutorWrapper() {
        // The core thread may exit after 10 seconds idle, and the next post starts a new one.
        this.executor.setKeepAliveTime(10000, TimeUnit.MILLISECONDS);
        this.executor.allowCoreThreadTimeOut(true);
    }

    public final void post(Runnable runnable) {
        this.executor.execute(runnable);
    }
}
