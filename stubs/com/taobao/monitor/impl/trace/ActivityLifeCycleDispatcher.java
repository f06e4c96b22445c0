// Stand-in for the APM SDK's activity lifecycle fan-out (com.taobao.monitor.impl.trace).
package com.taobao.monitor.impl.trace;

import android.app.Activity;

import java.util.Map;

public class ActivityLifeCycleDispatcher extends AbsDispatcher<ActivityLifeCycleDispatcher.IActivityLifeCycle> {
    public interface IActivityLifeCycle {
        void onActivityCreated(Activity activity, Map<String, Object> extraInfo, long timestamp);

        void onActivityStarted(Activity activity, long timestamp);

        void onActivityResumed(Activity activity, long timestamp);

        void onActivityPaused(Activity activity, long timestamp);

        void onActivityStopped(Activity activity, long timestamp);

        void onActivityDestroyed(Activity activity, long timestamp);
    }
}
