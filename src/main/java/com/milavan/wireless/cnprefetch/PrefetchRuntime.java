package com.milavan.wireless.cnprefetch;

import android.os.HandlerThread;

/** The prefetch module's own thread, on which its timeouts and cache expiry run. */
public class PrefetchRuntime {
    private static final PrefetchRuntime INSTANCE = new PrefetchRuntime();

    private HandlerThread handlerThread;

    public static PrefetchRuntime getInstance() {
        return INSTANCE;
    }

    /**
     * Created and started on the first call; synchronized, so first calls that happen at the same
     * time share one thread.
     */
    public synchronized HandlerThread getHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("cn_prefetch");
            handlerThread.start();
        }
        return handlerThread;
    }
}
