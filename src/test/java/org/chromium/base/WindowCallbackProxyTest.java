package org.chromium.base;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Window;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Window focus is recorded for a live activity and passed on to the window's own callback. */
@RunWith(RobolectricTestRunner.class)
public class WindowCallbackProxyTest {

    private static Window.Callback proxyFor(Activity activity) {
        // Every Window.Callback call goes through WindowCallbackProxy, with the activity passed as
        // both arguments.
        return (Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class[] {Window.Callback.class}, new WindowCallbackProxy(activity, activity));
    }

    @Test
    public void focusedLiveActivityBecomesTheLastFocusedOne() {
        ApplicationStatus.a(RuntimeEnvironment.getApplication());
        ApplicationStatus.windowFocusListeners.add(new Object());
        // Reset so the assertion reflects this focus change only.
        ApplicationStatus.lastFocusedActivity = null;
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertTrue(ApplicationStatus.g());

        proxyFor(activity).onWindowFocusChanged(true);
        assertSame(activity, ApplicationStatus.lastFocusedActivity);

        ApplicationStatus.lastFocusedActivity = null;
        // Once paused and stopped, the activity is no longer live and its focus is not recorded.
        controller.pause().stop();
        proxyFor(activity).onWindowFocusChanged(true);
        assertNull(ApplicationStatus.lastFocusedActivity);
        // Cleared so other tests start with no focus listener.
        ApplicationStatus.windowFocusListeners.clear();
    }
}
