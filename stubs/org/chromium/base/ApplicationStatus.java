// Stand-in for Chromium's org.chromium.base.ApplicationStatus as the UC kernel ships it (partly
// obfuscated; not served): tracks each activity's state through the application's lifecycle
// callbacks (1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed) and tells
// listeners when the app comes to or leaves the foreground.
package org.chromium.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.webkit.ValueCallback;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ApplicationStatus {
    public static ApplicationStateObserver applicationStateObserver;
    public static Activity lastFocusedActivity;
    public static final List<Object> windowFocusListeners = new CopyOnWriteArrayList<>();

    private static final Map<Activity, Integer> activityStates = new WeakHashMap<>();
    private static final List<ValueCallback> foregroundListeners = new CopyOnWriteArrayList<>();
    private static final List<ApplicationStateObserver> stateObservers = new CopyOnWriteArrayList<>();
    // The application whose activities are tracked (one a process; a new one under a test runner).
    private static Application tracked;
    private static boolean foreground;
    private static long lastForegroundChange = SystemClock.elapsedRealtime();

    private ApplicationStatus() {
    }

    /** Starts tracking the activities of the application (initialize). */
    public static synchronized void a(Context context) {
        if (tracked == context.getApplicationContext() || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        tracked = (Application) context.getApplicationContext();
        tracked.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                onStateChange(activity, 1);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                onStateChange(activity, 2);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                onStateChange(activity, 3);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                onStateChange(activity, 4);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                onStateChange(activity, 5);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                onStateChange(activity, 6);
            }
        });
    }

    private static void onStateChange(Activity activity, int state) {
        boolean wasForeground;
        boolean nowForeground;
        synchronized (activityStates) {
            wasForeground = foreground;
            if (state == 6) {
                activityStates.remove(activity);
            } else {
                activityStates.put(activity, state);
            }
            nowForeground = false;
            for (int s : activityStates.values()) {
                nowForeground |= s >= 2 && s <= 4;
            }
            foreground = nowForeground;
        }
        if (wasForeground != nowForeground) {
            lastForegroundChange = SystemClock.elapsedRealtime();
            for (ApplicationStateObserver observer : stateObservers) {
                observer.onApplicationStateChange(nowForeground ? 1 : 3);
            }
            for (ValueCallback listener : foregroundListeners) {
                listener.onReceiveValue(nowForeground);
            }
        }
    }

    public static int getStateForActivity(Activity activity) {
        synchronized (activityStates) {
            Integer state = activityStates.get(activity);
            return state == null ? 6 : state;
        }
    }

    /** Whether any activity of the app is visible (started, resumed or paused). */
    public static boolean g() {
        synchronized (activityStates) {
            return foreground;
        }
    }

    /** When the app last came to or left the foreground (elapsed realtime, ms). */
    public static long d() {
        return lastForegroundChange;
    }

    /** Adds a listener that gets true or false as the app comes to or leaves the foreground. */
    public static void a(ValueCallback listener) {
        foregroundListeners.add(listener);
    }

    public static void c(ValueCallback listener) {
        foregroundListeners.remove(listener);
    }

    public static void registerApplicationStateObserver(ApplicationStateObserver observer) {
        stateObservers.add(observer);
    }
}
