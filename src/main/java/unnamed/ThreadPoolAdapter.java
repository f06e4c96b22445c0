/*
 * Adapts IThreadPool onto GlobalExecutors.THREAD_POOL_EXECUTOR, ignoring the int argument of both
 * submit methods.
 */
package unnamed;

import com.alibaba.android.common.IThreadPool;
import com.milavan.wireless.concurrent.GlobalExecutors;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * 线程池代理
 */

public class ThreadPoolAdapter implements IThreadPool {
    ExecutorService pool = GlobalExecutors.THREAD_POOL_EXECUTOR;
    @Override
    public <T> Future<T> submit(Callable<T> callable, int i) {
        return pool.submit(callable);
    }

    @Override
    public Future<?> submit(Runnable runnable, int i) {
        return pool.submit(runnable);
    }

    @Override
    public void shutdown() {
        // pool refers to the shared global executor, so this also stops new submissions for its
        // other users.
        pool.shutdown();
    }
}
