package com.milavan.wireless.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * @Title: MainQueue
 * @Package com.milavan.wireless.concurrent
 */
public class MainQueue {
    @NonNull
    private final Handler mHandler;
    private static MainQueue instance;

    /**
     * Set only while a callable wrapped by wrapCallable is running, and cleared afterwards, so the
     * main thread never holds a stale value.
     */
    protected static final ThreadLocal<MainQueue> currentQueue = new ThreadLocal<>();

    private MainQueue() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public synchronized static MainQueue getInstance() {
        if (instance == null) {
            instance = new MainQueue();
        }
        return instance;
    }

    /**
     * 向 MainQueue 添加一个task，task 会被放到 MainQueue 的尾部，
     * 和 mainHandler 添加的task相同。
     *
     * @param task 添加到queue尾部的task
     * @return 本次执行的 Future
     */
    public Future submit(@NonNull NamedRunnable task) {
        // A delay of 0 takes the immediate post branch, so this goes to the back of the main
        // looper's queue like any other handler post.
        return submitDelayed(task, 0);
    }

    /**
     * Adds a task to this {@link MainQueue}.
     *
     * @param op The op to be computed.
     * @return A {@link Future} that will be completed when the task
     *         is computed.
     */
    public <T> Future submit(Callable<T> op) {
        // Only this overload sets currentQueue; the submitDelayed overloads run their callables
        // without it.
        return enqueue(wrapCallable(op, this));
    }

    /**
     * Enqueues a raw {@link Callable} on the {@link MainQueue}.
     */
    private <T> Future<T> enqueue(@NonNull Callable<T> callable) {
        FutureTask<T> ft = new HandlerFutureTask<T>(callable, mHandler);
        mHandler.post(ft);
        return ft;
    }

    /**
     * 向MainQueue中添加一个 延迟 task
     *
     * @param task  任务
     * @param delay 单位毫秒，延迟时间
     * @return 本次执行的 Future
     */
    public Future submitDelayed(@NonNull final NamedRunnable task, int delay) {
        return submitDelayed(new Callable() {
            @Override
            public Object call() throws Exception {
                task.run();
                return null;
            }
        }, delay);
    }

    public <T> Future<T> submitDelayed(@NonNull final Callable<T> op, int delay) {
        return enqueue(op, (long) delay, TimeUnit.MILLISECONDS);
    }

    public <T> Future<T> submitDelayed(@NonNull final Callable<T> op, long delay, TimeUnit units) {
        return enqueue(op, delay, units);
    }

    private <T> Future<T> enqueue(@NonNull final Callable<T> callable, long delay, TimeUnit units) {
        FutureTask<T> ft = new HandlerFutureTask<>(callable, mHandler);
        // A zero or negative delay posts at once, and a positive delay is converted to
        // milliseconds, e.g. 2 SECONDS becomes a postDelayed of 2000 ms.
        if (delay > 0) {
            mHandler.postDelayed(ft, units.toMillis(delay));
        } else {
            mHandler.post(ft);
        }
        return ft;
    }

    private <T> Callable wrapCallable(final Callable<T> callable, final MainQueue queue) {
        return new Callable() {
            @Override
            public T call() throws Exception {
                currentQueue.set(queue);
                try {
                    return callable.call();
                } finally {
                    currentQueue.remove();
                }

            }
        };
    }

    @NonNull
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || !(obj instanceof MainQueue)) {
            return false;
        }

        //Determine whether the Looper of handler in the two MainQueue are
        //the same. Normally it is the main looper.

        MainQueue queue = (MainQueue) obj;
        // Queues are equal when their handlers share a looper. A null looper equals only another
        // null looper.
        if (mHandler.getLooper() != null) {
            if (!mHandler.getLooper().equals(queue.mHandler.getLooper())) {
                return false;
            }
        } else if (queue.mHandler.getLooper() != null) {
            return false;
        }

        return true;
    }

    public String getName() {
        return "MainQueue";
    }
}
