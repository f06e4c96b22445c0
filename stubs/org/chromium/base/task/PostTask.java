// Stand-in for Chromium's org.chromium.base.task.PostTask as the UC kernel ships it (partly
// obfuscated): posts a task, after an optional delay, to the UI thread (Android's main looper) or
// to a background thread, as its traits say.
package org.chromium.base.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class PostTask {
    /**
     * Every background task runs in turn on this one thread, unlike Chromium's thread pool.
     */
    private static final ScheduledExecutorService background = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "PostTask");
        thread.setDaemon(true);
        return thread;
    });

    private PostTask() {
    }

    public static void postDelayedTask(TaskTraits traits, Runnable task, long delayMs) {
        if (traits.uiThread) {
            new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
        } else {
            background.schedule(task, delayMs, TimeUnit.MILLISECONDS);
        }
    }

    /** As postDelayedTask (obfuscated name). */
    public static void a(TaskTraits traits, Runnable task, long delayMs) {
        postDelayedTask(traits, task, delayMs);
    }

    /** Runs the task now when already on the thread the traits name, else posts it there. */
    public static void b(TaskTraits traits, Runnable task) {
        if (traits.uiThread && Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            postDelayedTask(traits, task, 0L);
        }
    }
}
