// Stand-in for the Alibaba common library's thread-pool interface (com.alibaba.android.common.IThreadPool):
// what the library runs its work on, as the app hands it in.
package com.alibaba.android.common;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public interface IThreadPool {
    <T> Future<T> submit(Callable<T> callable, int priority);

    Future<?> submit(Runnable runnable, int priority);

    void shutdown();
}
