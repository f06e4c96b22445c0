package com.milavan.wireless.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ComponentActionTest {

    @Test
    public void actionOfAComponentThatIsNotRegisteredFails() {
        // An unregistered component name answers code -4. A null component name answers -5
        // instead, so the two failures keep separate codes.
        ComponentResult result = ComponentAction.Companion.obtainBuilder("NoSuchComponent")
                .setActionName("anything").build().doAction();
        assertEquals(-4, result.getCode());
        ComponentResult noName = ComponentAction.Companion.obtainBuilder(null).build().doAction();
        assertEquals(-5, noName.getCode());
    }

    @Test
    public void asyncActionAnswersItsCallbackOnTheMainThread() throws Exception {
        final AtomicReference<ComponentResult> got = new AtomicReference<>();
        final AtomicReference<Thread> thread = new AtomicReference<>();
        ComponentAction.Companion.obtainBuilder("NoSuchComponent").setActionName("anything").build()
                .doActionAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onCallback(ComponentAction action, ComponentResult result) {
                        thread.set(Thread.currentThread());
                        got.set(result);
                    }
                });
        // The callback has to run on the main thread, and Robolectric runs the main looper's work
        // only when it is idled. This polls up to 100 times, 20 ms apart, which is about two
        // seconds.
        for (int i = 0; i < 100 && got.get() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(-4, got.get().getCode());
        // Comparing by identity proves the callback ran on the main looper's thread, not on a
        // worker thread.
        assertTrue(thread.get() == Looper.getMainLooper().getThread());
    }
}
