/*
 * Thread factory used by ThreadPoolExecutorWrapper; every thread it creates gets the same fixed
 * name and the same priority.
 */
package org.chromium.base;

import java.util.concurrent.ThreadFactory;

final class ClipboardThreadFactory implements ThreadFactory {
    String threadName = "U4AsyncClipboadThread";
    /**
     * 5 equals Thread.NORM_PRIORITY.
     */
    int threadPriority = 5;

    ClipboardThreadFactory() {
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, this.threadName);
        thread.setPriority(this.threadPriority);
        return thread;
    }
}
