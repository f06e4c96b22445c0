/*
 * Runs streaming-parse jobs on one static pool of four named threads with an unbounded queue, so
 * extra submissions wait rather than being rejected. Idle threads, core ones included, exit after
 * 120 seconds.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

class StreamExecutors {
    private static ThreadPoolExecutor executor;

    static {
        executor = new ThreadPoolExecutor(4, 4, 120, TimeUnit.SECONDS, new LinkedBlockingDeque(), new NamedThreadFactory("Stream-Json"));
        executor.allowCoreThreadTimeOut(true);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        return executor.submit(callable);
    }

    private static class NamedThreadFactory implements ThreadFactory {
        AtomicInteger seq = new AtomicInteger(0);
        String name;

        NamedThreadFactory(String name) {
            this.name = name;
        }

        public Thread newThread(Runnable r) {
            // Threads are named Stream-Json1, Stream-Json2 and so on; the atomic counter keeps the
            // numbers distinct when threads are created concurrently.
            Thread thread = new Thread(r, name + seq.incrementAndGet());
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    }
}
