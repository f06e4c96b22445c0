/*
 * Keeps one shared background thread pool, sized from the processor count, for the whole process.
 * Tasks wait in a PriorityObjectBlockingQueue bounded at 128, threads come from a numbering
 * factory, and tasks the pool cannot take go to a ReplaceOldestPolicy.
 */
package com.milavan.wireless.concurrent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @Title: GlobalExecutors
 * @Package com.milavan.wireless.concurrent
 */
public class GlobalExecutors {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors the pool keeps 5 core threads and may grow to 9. ThreadPoolExecutor adds
     * threads past the core size only when the queue refuses a task.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE = 1;

    private static final BlockingQueue<Runnable> sPoolWorkQueue = new PriorityObjectBlockingQueue<>(128);

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // The counter starts at 1, so threads are named Captain#1, Captain#2 and so on.
            return new Thread(r, "Captain#" + mCount.getAndIncrement());
        }
    };

    /**
     * An {@link ExecutorService} that executes tasks in a background Thread pool.
     */
    public static final ExecutorService THREAD_POOL_EXECUTOR =
            new ThreadPoolExecutor(
                    CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
                    sPoolWorkQueue, sThreadFactory, new ReplaceOldestPolicy());
}
