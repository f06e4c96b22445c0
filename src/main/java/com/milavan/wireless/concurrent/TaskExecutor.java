package com.milavan.wireless.concurrent;

import java.util.concurrent.Future;

/**
 * @Title: TaskExecutor
 * @Package com.milavan.wireless.concurrent
 */
public class TaskExecutor {
    /**
     * Only this class's own constructor sets isInit and executor, so the check always passes and
     * the scheduler is built exactly once per instance.
     */
    private static final String TAG = "e";
    private boolean isInit = false;
    private static TaskExecutor instance;
    private TaskScheduler executor = null;
    private static final String ANONYMOUS_TAG = "anonymous";

    private TaskExecutor() {
        if (!isInit || executor == null) {
            // The scheduler gets a null context and runs on the shared global pool, so every
            // caller of this singleton competes for the same threads.
            executor = new TaskScheduler.Builder()
                    .setContext(null)
                    .setExecutor(GlobalExecutors.THREAD_POOL_EXECUTOR)
                    .build();
            isInit = true;
        }
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances, each with its own
     * scheduler.
     */
    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    /**
     * Runs the task as submit does: its TaskHandle posts it to the main thread's queue, not to
     * the pool. The caller keeps no handle to it.
     */
    public void execute(Runnable task) {
        submit(task);
    }

    /**
     * 提交一个异步任务
     *
     * @param task 任务
     * @return 返回一个future对象，用以取消任务
     */
    public Future submit(final Runnable task) {
        // Plain runnables are wrapped under the shared "anonymous" tag, so tasks submitted this
        // way cannot be told apart by tag.
        return executor.submit(new NamedRunnable(ANONYMOUS_TAG) {
            @Override
            public void run() {
                task.run();
            }
        });
    }

    public Future submit(NamedRunnable task) {
        return executor.submit(task);
    }

    /**
     * 提交一个延迟执行的任务
     *
     * @param task    任务
     * @param CoreSDK 要延迟一段时间
     * @return 返回一个future对象，用以取消任务
     */
    public Future submitDelayed(final Runnable task, int CoreSDK) {
        // The returned future wraps the anonymous wrapper, not the caller's runnable, so
        // cancelling must go through the future rather than removeTask.
        return executor.submitWithFlag(new NamedRunnable(ANONYMOUS_TAG) {
            @Override
            public void run() {
                task.run();
            }
        }, CoreSDK);
    }

    public Future submitDelayed(NamedRunnable task, int CoreSDK) {
        return executor.submitWithFlag(task, CoreSDK);
    }

    /**
     * 提交一个任务。
     *
     * @param task 提交的任务
     */
    /** Runs task on the main thread: at once when called there, else posted to it. */
    public void runOnMainThread(Runnable task) {
        com.milavan.wireless.utils.UIThreadUtil.runOnUiThread(task);
    }

    /** Runs task on the main thread after delayMillis. */
    public void postDelayed(Runnable task, int delayMillis) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    public void postTask(final Runnable task) {
        executor.execute(new NamedRunnable(ANONYMOUS_TAG) {
            @Override
            public void run() {
                task.run();
            }
        });
    }

    public void postTask(NamedRunnable task) {
        executor.execute(task);
    }

    /**
     * 提交一个带优先级的任务。
     *
     * @param task     提交的任务
     * @param priority 任务的优先级
     */
    public void executeWithPriority(final Runnable task, Priority priority) {
        executor.executeWithPriority(new NamedRunnable(ANONYMOUS_TAG) {
            @Override
            public void run() {
                task.run();
            }
        }, priority);
    }

    public void executeWithPriority(NamedRunnable task, Priority priority) {
        executor.executeWithPriority(task, priority);
    }

    @SafeVarargs
    public final <Param, Progress, Result>
    void executeTask(BaseAsyncTask<Param, Progress, Result> task, Param... params) {
        executor.executeTask(task, params);
    }

    /**
     * 一次性提交多个任务。
     *
     * @param tasks 提交的任务集合
     */
    public void executeAll(NamedRunnable... tasks) {
        executor.executeAll(tasks);
    }

    /**
     * 将任务加入队列。
     *
     * @param task 提交的任务
     */
    public void queueTask(final Runnable task) {
        executor.post(new NamedRunnable(ANONYMOUS_TAG) {
            @Override
            public void run() {
                task.run();
            }
        });
    }

    public void queueTask(NamedRunnable task) {
        executor.post(task);
    }

    /**
     * 将任务延迟加入队列。
     *
     * @param task    提交的任务
     * @param CoreSDK 要延迟一段时间
     */
    public void queueTaskDelayed(final Runnable task, int CoreSDK) {
        // Unlike submitDelayed, this returns no future, so a task queued here cannot be cancelled
        // through this class.
        executor.executeDelayed(new NamedRunnable(ANONYMOUS_TAG) {
            @Override
            public void run() {
                task.run();
            }
        }, CoreSDK);
    }

    public void queueTaskDelayed(NamedRunnable task, int CoreSDK) {
        executor.executeDelayed(task, CoreSDK);
    }

    /**
     * 提交一个带优先级的任务。
     *
     * @param task     提交的任务
     * @param priority 任务的优先级
     * @param CoreSDK 要延迟一段时间
     */
    public void executeWithPriorityAndDelay(NamedRunnable task, Priority priority, int CoreSDK) {
        executor.executeWithPriorityDelayed(task, priority, CoreSDK);
    }

    /**
     * 取消任务。
     *
     * @param task 需要取消的任务
     */
    public void removeTask(NamedRunnable task) {
        executor.cancel(task);
    }

    public void runTask(NamedRunnable task) {
        executor.runTask(task);
    }

    public void queueAll(NamedRunnable... tasks) {
        executor.runAll(tasks);
    }
}
