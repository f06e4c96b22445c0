/*
 * Lazily created singleton that owns two thread pools; execute submits each task to the fixed pool
 * of 20 threads.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
	
    private static volatile TaskExecutor instance;
    private ExecutorService singleThreadExecutor = null;
    private ExecutorService fixedThreadPool = null;
    
    private TaskExecutor() {
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        fixedThreadPool = Executors.newFixedThreadPool(20);
    }

    /**
     * Synchronized, so concurrent first calls create only one instance and one pair of pools.
     */
    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }

        return instance;
    }
    
    public final void execute(Runnable task) {
        fixedThreadPool.execute(task);
    }

}
