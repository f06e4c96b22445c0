// Stand-in for the DAI edge-computing SDK's model-update executor (com.tmall.android.dai.internal.util).
package com.tmall.android.dai.internal.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DAITaskExecutor {
    private static final DAITaskExecutor INSTANCE = new DAITaskExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static DAITaskExecutor getInstance() {
        return INSTANCE;
    }

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }
}
