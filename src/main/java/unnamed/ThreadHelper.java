package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads of the ad SDK: the main thread, one shared background pool, and one single thread per
 * name, so that work under one name (such as the exposure store) runs in order.
 */
public class ThreadHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService ASYNC = Executors.newCachedThreadPool();
    /**
     * Guarded by its own lock in runNamed. Executors are created once per name and are never
     * removed or shut down.
     */
    private static final HashMap<String, ExecutorService> NAMED = new HashMap<String, ExecutorService>();

    public static void runOnUi(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this returns; on any other
        // thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runAsync(Runnable runnable) {
        ASYNC.execute(runnable);
    }

    public static void runNamed(String name, Runnable runnable) {
        ExecutorService executor;
        synchronized (NAMED) {
            executor = NAMED.get(name);
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
                NAMED.put(name, executor);
            }
        }
        // Submission happens outside the lock. Tasks under one name run one at a time, in
        // submission order.
        executor.execute(runnable);
    }
}
