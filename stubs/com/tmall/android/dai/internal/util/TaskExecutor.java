// Stand-in for the DAI edge-computing SDK's background executor (com.tmall.android.dai.internal.util): one
// scheduled pool; a delayed task of a given type replaces the one of that type still waiting.
package com.tmall.android.dai.internal.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(2);
    private static final Map<Integer, ScheduledFuture<?>> TYPED = new ConcurrentHashMap<>();

    public static void executeBackground(Runnable task) {
        POOL.execute(task);
    }

    public static void executeBackgroundDelayed(Runnable task, long delayMillis) {
        POOL.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static void executeBackgroundDelayed(int type, Runnable task, long delayMillis) {
        ScheduledFuture<?> previous = TYPED.put(type, POOL.schedule(task, delayMillis, TimeUnit.MILLISECONDS));
        if (previous != null) {
            previous.cancel(false);
        }
    }
}
