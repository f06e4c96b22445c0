/*
 * Runs actions and functions on the main looper or on a dedicated background looper thread, either
 * posted or blocking the caller until a result is ready. Both posters are created lazily under one
 * lock. The background poster is built on its own thread, which notifies the lock once the poster
 * exists so the creating caller can return it. Each entry point first checks whether the caller is
 * already on the target looper and, if so, runs the work inline. dispose drops both posters and
 * quits the background looper, so the next background call starts a fresh thread.
 */
package com.milavan.bifrost.jsbridge.thread.handler;

import android.os.Build;
import android.os.Looper;

import com.milavan.bifrost.jsbridge.thread.handler.runable.Action;
import com.milavan.bifrost.jsbridge.thread.handler.runable.Func;
import com.milavan.bifrost.jsbridge.thread.handler.trace.IRunStepSink;
import com.milavan.bifrost.jsbridge.thread.handler.trace.ITraceInfo;
import com.milavan.bifrost.jsbridge.thread.handler.trace.ITraceable;

public final class Run {

    /**
     * Volatile so the unlocked first null check in the lazy getters sees a poster published by
     * another thread.
     */
    private volatile HandlerPoster uiPoster = null;
    private volatile HandlerPoster backgroundPoster = null;
    private final Object mLock = new Object();
    /**
     * Kept so posters created later get the same sink as those already present.
     */
    private IRunStepSink mRunStepSink;
    /**
     * Read only when the background thread is created, so later changes rename nothing already
     * running.
     */
    private String mJsThreadName = "JsThreadRunHandler";

    public Run() {
    }

    /**
     * Applies the sink to posters that exist now, and posters created later pick up the stored
     * field.
     */
    public void setRunStepSink(IRunStepSink runStepSink) {
        this.mRunStepSink = runStepSink;
        if (uiPoster != null) {
            uiPoster.setRunStepSink(runStepSink);
        }
        if (backgroundPoster != null) {
            backgroundPoster.setRunStepSink(runStepSink);
        }
    }

    public void setJsThreadName(String jsThreadName) {
        this.mJsThreadName = jsThreadName;
    }

    public String getJsThreadName() {
        return mJsThreadName;
    }

    private HandlerPoster getUiPoster() {
        // Double-checked creation: the outer check skips the lock once the poster exists, and the
        // inner one stops two racing callers from each building one.
        if (uiPoster == null) {
            synchronized (mLock) {
                if (uiPoster == null) {
                    uiPoster = new HandlerPoster(Looper.getMainLooper(), 16, false);
                    uiPoster.setRunStepSink(mRunStepSink);
                }
            }
        }
        return uiPoster;
    }

    private HandlerPoster getBackgroundPoster() {
        if (backgroundPoster == null) {
            synchronized (mLock) {
                if (backgroundPoster == null) {
                    // The looper must be prepared on the new thread itself, so the poster is
                    // created there and handed back through the shared lock.
                    Thread backgroundThread = new Thread(mJsThreadName) {

                        @Override
                        public void run() {
                            Looper.prepare();
                            // The creator holds this lock until its wait releases it, so this
                            // block runs only after the creator is waiting and the notify cannot
                            // be missed.
                            synchronized (mLock) {
                                backgroundPoster = new HandlerPoster(Looper.myLooper(), 3000, true);
                                backgroundPoster.setRunStepSink(mRunStepSink);
                                try {
                                    mLock.notifyAll();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Processes messages here until dispose quits this looper.
                            Looper.loop();
                        }
                    };
                    // Daemon, so this looper thread does not keep the process alive.
                    backgroundThread.setDaemon(true);
                    backgroundThread.setPriority(Thread.MAX_PRIORITY);
                    backgroundThread.start();
                    try {
                        // wait until the background thread has created its poster
                        mLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return backgroundPoster;
    }

    public Result onBackgroundAsync(Action action) {
        HandlerPoster backgroundPoster = getBackgroundPoster();
        // Already on the background looper, the action runs inline and the returned task is built
        // as already run.
        if (Looper.myLooper() == backgroundPoster.getLooper()) {
            action.call();
            return new ActionAsyncTask(action, true);
        } else {
            ActionAsyncTask task = new ActionAsyncTask(action);
            // Only actions implementing ITraceable carry trace info, and others get null.
            task.setTraceInfo(getTraceInfo(action));
            backgroundPoster.async(task);
            return task;
        }
    }

    private ITraceInfo getTraceInfo(Action action) {
        if (action != null && action instanceof ITraceable) {
            return ((ITraceable) action).getTraceInfo();
        }
        return null;
    }

    public <T> T onBackgroundSync(Func<T> func) {
        {
            // A blocking post from the background thread onto its own looper would wait on itself
            // forever, so the function runs inline instead.
            if (Looper.myLooper() == getBackgroundPoster().getLooper()) {
                return func.call();
            }
            // Posts the task, then blocks in waitRun until the looper thread has run it, and
            // returns its value cast unchecked to T.
            FuncSyncTask task = new FuncSyncTask(func);
            getBackgroundPoster().sync(task);
            return (T) task.waitRun();
        }
    }

    public Result onUiAsync(Action action) {
        // On the main thread already, the action runs inline instead of being posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.call();
            return new ActionAsyncTask(action, true);
        } else {
            ActionAsyncTask task = new ActionAsyncTask(action);
            getUiPoster().async(task);
            return task;
        }
    }

    /**
     * 有超时时间的同步调用 action 必须自己保证能执行完
     * @param action
     * @param time
     * @param delay
     * @param stopIfTimeout
     */
    public void onUiSync(Action action, long time, int delay, boolean stopIfTimeout) {
        {
            // Same inline shortcut, which keeps the main thread from blocking on work queued
            // behind itself.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.call();
                return;
            }
            ActionSyncTask task = new ActionSyncTask(action);
            getUiPoster().sync(task);
            task.waitRun(time, delay, stopIfTimeout);
        }
    }

    public <T> T onUiSync(Func<T> func) {
        {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return func.call();
            }
            // Blocks the calling thread until the main looper runs the function and returns its
            // value.
            FuncSyncTask task = new FuncSyncTask(func);
            getUiPoster().sync(task);
            return (T) task.waitRun();
        }
    }

    public void dispose() {
        // The UI poster is only disposed, and the main looper is never quit.
        if (uiPoster != null) {
            uiPoster.dispose();
            uiPoster = null;
        }
        if (backgroundPoster != null) {
            backgroundPoster.dispose();
            try {
                if (backgroundPoster.getLooper() != null) {
                    // quitSafely exists from API 18 and lets already due messages finish, while
                    // older versions fall back to quit, which drops pending messages.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        backgroundPoster.getLooper().quitSafely();
                    } else {
                        backgroundPoster.getLooper().quit();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Clearing the field makes the next background call create a new thread and looper.
            backgroundPoster = null;
        }
    }
}
