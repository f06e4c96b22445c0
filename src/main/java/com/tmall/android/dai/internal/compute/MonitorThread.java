/*
 * Runs delayed and periodic tasks on one dedicated HandlerThread, so every task posted here
 * executes in turn on that thread. Periodic tasks are wrapped in RepeatTask, which reposts itself
 * after each run.
 */
package com.tmall.android.dai.internal.compute;

import android.os.Handler;
import android.os.HandlerThread;

import com.tmall.android.dai.internal.util.LogUtil;

import java.util.HashMap;

public class MonitorThread {
    private final static String THREAD_NAME = "walle_monitor";
    private Handler handler;
    private HandlerThread thread;
    private HashMap<Integer, Runnable> repeatMap = new HashMap<>();

    public MonitorThread() {
        this.thread = new HandlerThread(THREAD_NAME, 1);
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    public void executeRepeatTask(Runnable task, int repeat) {
        RepeatTask repeatTask = new RepeatTask(task, repeat);
        // Keyed by the original task's hash code so removeRepeatTask can find the wrapper from the
        // same Runnable.
        repeatMap.put(task.hashCode(), repeatTask);
        executeTaskDelay(repeatTask, 0);
    }

    public void executeTaskDelay(Runnable task, int delay) {
        handler.postDelayed(task, delay);
    }

    public void removeDelayTask(Runnable task) {
        handler.removeCallbacks(task);
    }

    public void removeRepeatTask(Runnable task) {
        LogUtil.logD("MonitorThread", "removeRepeatTask");
        handler.removeCallbacks(repeatMap.get(task.hashCode()));
    }

    class RepeatTask implements Runnable {
        private final Runnable task;
        private final int      repeat;

        RepeatTask(Runnable task, int repeat) {
            this.task = task;
            this.repeat = repeat;
        }

        @Override
        public void run() {
            try {
                task.run();//抛出异常不能影响线程,后续周期继续执行
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // repeat is the delay in ms before the next run, counted from the end of this run;
            // 5000 means every five seconds plus the task's own running time.
            executeTaskDelay(this, repeat);
        }
    }
}
