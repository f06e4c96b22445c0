// Stand-in for the AliUser login SDK's background executor (com.ali.user.mobile.utils.BackgroundExecutor):
// runs the SDK's work on a pool of background threads.
package com.ali.user.mobile.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
