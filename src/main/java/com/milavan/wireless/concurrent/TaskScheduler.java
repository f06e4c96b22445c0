/*
 * Runs NamedRunnable tasks through a single shared scheduler configured by its Builder: build
 * creates the one instance, whose constructor stores the builder in the static config field, so
 * build must come first. Immediate work is wrapped in a TrafficAsyncTask and run on the builder's
 * executor, while post and the delayed methods queue the wrapper as a Message on the handler of a
 * background looper thread. Each message uses the task's hashCode as its code, which lets cancel
 * remove pending ones. runTask, runAll and the static runWithTiming run work inline on the
 * caller's thread, logging exceptions and, in debug mode, timings.
 */
package com.milavan.wireless.concurrent;

import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public class TaskScheduler {

    /**
     * Also used as the log tag by ReplaceOldestPolicy.
     */
    public static final String TAG = "b";
    /**
     * Static but set by the constructor, so the static methods read it and fail until build has
     * run.
     */
    private static Builder config;
    private HandlerThreadWrapper looperThread;
    private static Handler mHandler;
    private static TaskScheduler sInstance;

    private TaskScheduler(Builder builder) {
        config = builder;

        // Starts the looper thread whose handler receives the messages from post and the delayed
        // methods.
        looperThread = new HandlerThreadWrapper("Captain");
        mHandler = looperThread.getHandler();
    }

    public Future submit(NamedRunnable task) {
        return new TaskHandle(task).start();
    }

    public Future submitWithFlag(NamedRunnable task, int flags) {
        return new TaskHandle(task, flags).start();
    }

    public void execute(NamedRunnable task) {
        executeWithPriority(task, Priority.DEFAULT);
    }

    public void executeWithPriority(NamedRunnable task, Priority priority) {
        TrafficAsyncTask asyncTask = new TrafficAsyncTask(task);
        asyncTask.setPriority(priority);
        // Runs on the builder's executor, not on the looper thread.
        asyncTask.executeOnExecutor(config.executor);
    }

    public void post(NamedRunnable task) {
       TrafficAsyncTask asyncTask = new TrafficAsyncTask(task);
        Message msg = Message.obtain();
        // The hash code is the message code; two tasks with equal hash codes share a code, so
        // cancelling one also removes the other.
        msg.what = task.hashCode();
        msg.obj = asyncTask;
        // A zero delay queues the message on the looper thread at the current time instead of
        // running it here.
        mHandler.sendMessageDelayed(msg, 0);
    }

    public void executeDelayed(NamedRunnable task, final int delayMillis) {
        executeWithPriorityDelayed(task, Priority.DEFAULT, delayMillis);
    }

    public void executeWithPriorityDelayed(NamedRunnable task, Priority priority, final int delayMillis) {
        TrafficAsyncTask asyncTask = new TrafficAsyncTask(task);
        asyncTask.setPriority(priority);

        Message msg = Message.obtain();
        msg.what = task.hashCode();
        msg.obj = asyncTask;
        // The delay counts from now; 500 queues the message half a second later.
        mHandler.sendMessageDelayed(msg, delayMillis);
    }

    @SafeVarargs
    public final <Param, Progress, Result> void executeTask(BaseAsyncTask< Param, Progress, Result> task, Param... params) {
        // A null task is ignored without logging.
        if (task == null) {
            return;
        }
        task.executeOnExecutor(config.executor, params);
    }

    public void cancel(NamedRunnable task) {
        if (mHandler != null && task != null) {
            // Removes only messages still waiting in the handler; tasks already handed to the
            // executor keep running.
            mHandler.removeMessages(task.hashCode());
        }
    }

    public void executeAll(NamedRunnable... tasks) {

        // Null entries are skipped; each other task is run with default priority.
        for (NamedRunnable task : tasks) {
            if (task == null) {
                continue;
            }
            execute(task);
        }
    }

    /**
     * Runs synchronously on the calling thread.
     */
    public void runTask(NamedRunnable runnable) {
        runWithTiming(runnable);
    }

    public void runAll(NamedRunnable... tasks) {
        for (NamedRunnable task : tasks) {
            if (task == null) {
                continue;
            }
            runWithTiming(task);
        }
    }

    public static void runWithTiming(NamedRunnable task) {
        long startTime = 0,startCpuTime = 0;
        boolean failed = false;
        if (config.isDebug) {
            startTime = System.nanoTime();
            startCpuTime = Debug.threadCpuTimeNanos();
        }

        try {
            task.run();
        } catch (RuntimeException ex) {
            failed = true;
            Log.w(TAG, "Exception in " + task.mTag, ex);
        } finally {
            if (config.isDebug) {
                long endCpuTime = Debug.threadCpuTimeNanos();
                long endRealTime = System.nanoTime();
                // Integer division truncates; 2,999,999 ns is reported as 2ms.
                long durationCpuMs = ((endCpuTime - startCpuTime) / 1000000);
                long durationRealMs = ((endRealTime - startTime) / 1000000);
                Log.i(TAG, "Timing - " + Thread.currentThread().getName() + " " + task.mTag +
                        (failed ? " (failed): " : ": ") +
                        durationCpuMs + "ms (cpu) / " +
                        durationRealMs + "ms (real)");
            }
        }
    }

    public static Executor getExecutor() {
        return config.executor;
    }

    public static class Builder {

        private Context context;
        private Executor executor;
        private boolean isDebug;

        public TaskScheduler.Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public TaskScheduler.Builder setDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        /**
         * Only the first build creates the scheduler; later builders' settings are ignored and the
         * existing instance is returned.
         */
        public synchronized TaskScheduler build() {
            if(sInstance == null) {
                sInstance = new TaskScheduler(this);
            }
            return sInstance;
        }
    }
}
