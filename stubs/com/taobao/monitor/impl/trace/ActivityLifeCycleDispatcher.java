// Stand-in for the APM SDK's activity lifecycle fan-out (com.taobao.monitor.impl.trace). start() is the SDK's
// start as the app's start calls it: each activity's lifecycle, and that of its support fragments, goes to the
// page and fragment load processing.
package com.taobao.monitor.impl.trace;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.taobao.monitor.impl.processor.fragmentload.FragmentModelLifecycle;
import com.taobao.monitor.impl.processor.pageload.PageModelLifecycle;

import java.util.HashMap;
import java.util.Map;

public class ActivityLifeCycleDispatcher extends AbsDispatcher<ActivityLifeCycleDispatcher.IActivityLifeCycle>
        implements Application.ActivityLifecycleCallbacks {
    public interface IActivityLifeCycle {
        void onActivityCreated(Activity activity, Map<String, Object> extraInfo, long timestamp);

        void onActivityStarted(Activity activity, long timestamp);

        void onActivityResumed(Activity activity, long timestamp);

        void onActivityPaused(Activity activity, long timestamp);

        void onActivityStopped(Activity activity, long timestamp);

        void onActivityDestroyed(Activity activity, long timestamp);
    }

    private final FragmentLifecycleDispatcher fragments = new FragmentLifecycleDispatcher();

    public static void start(Application application) {
        ActivityLifeCycleDispatcher dispatcher = new ActivityLifeCycleDispatcher();
        dispatcher.addListener(new PageModelLifecycle());
        dispatcher.fragments.addListener(new FragmentModelLifecycle());
        application.registerActivityLifecycleCallbacks(dispatcher);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        dispatchToListeners(listener -> listener.onActivityCreated(activity, new HashMap<>(), System.currentTimeMillis()));
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragments.callbacks, true);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        dispatchToListeners(listener -> listener.onActivityStarted(activity, System.currentTimeMillis()));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        dispatchToListeners(listener -> listener.onActivityResumed(activity, System.currentTimeMillis()));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        dispatchToListeners(listener -> listener.onActivityPaused(activity, System.currentTimeMillis()));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dispatchToListeners(listener -> listener.onActivityStopped(activity, System.currentTimeMillis()));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        dispatchToListeners(listener -> listener.onActivityDestroyed(activity, System.currentTimeMillis()));
    }
}
