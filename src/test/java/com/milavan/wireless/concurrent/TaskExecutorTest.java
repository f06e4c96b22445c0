package com.milavan.wireless.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TaskExecutorTest {

    @Test
    public void prioritizedTaskRunsOnThePool() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Thread> ranOn = new AtomicReference<>();
        // The task signals on its own thread, so the test waits on the latch rather than idling a
        // looper.
        TaskExecutor.getInstance().executeWithPriority(new Runnable() {
            @Override
            public void run() {
                ranOn.set(Thread.currentThread());
                done.countDown();
            }
        }, Priority.BG_TOP);
        // await returns false after 5 s, so a task that never runs fails here instead of hanging.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), ranOn.get());
        // Pool threads carry the "Captain#" name prefix, which tells them apart from any other
        // background thread.
        assertTrue(ranOn.get().getName().startsWith("Captain#"));
    }

    @Test
    public void removedDelayedTaskNeverRuns() throws Exception {
        final CountDownLatch kept = new CountDownLatch(1);
        // A one-element array so the anonymous task can increment it.
        final int[] removedRuns = {0};
        NamedRunnable removed = new NamedRunnable("removed") {
            @Override
            public void run() {
                removedRuns[0]++;
            }
        };
        TaskExecutor.getInstance().queueTaskDelayed(removed, 50);
        // Removed before its 50 ms delay has passed, so it must never start.
        TaskExecutor.getInstance().removeTask(removed);
        TaskExecutor.getInstance().queueTaskDelayed(new NamedRunnable("kept") {
            @Override
            public void run() {
                kept.countDown();
            }
        }, 50);
        // Advances the main looper's clock by 100 ms, past both 50 ms delays. Without it the
        // delayed tasks would never come due.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(kept.await(5, TimeUnit.SECONDS));
        // Checked only after kept has run, so the removed task's delay has also passed by then.
        assertEquals(0, removedRuns[0]);
    }
}
