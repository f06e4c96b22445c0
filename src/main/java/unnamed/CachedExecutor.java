/*
 * Hands runnables to one shared cached thread pool, which reuses idle threads and otherwise starts
 * new ones.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CachedExecutor {

    private CachedExecutor() {
    }

    private static final ExecutorService executor;

    static {
        executor = Executors.newCachedThreadPool();
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
