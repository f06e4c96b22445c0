/*
 * Routes activity lifecycle callbacks to per-activity page-load processors and to short-lived pop
 * processors. A page-load processor is made on creation by a factory given the activity's class
 * name. It then receives every later callback for that activity until destruction removes it. A
 * pop processor is made when an activity starts while a different one is recorded as top, and is
 * closed and dropped when that activity stops. The top activity and a started counter are shared
 * across callbacks to make that choice.
 */
package com.taobao.monitor.impl.processor.pageload;

import android.app.Activity;

import com.taobao.monitor.impl.processor.INamedProcessorFactory;
import com.taobao.monitor.impl.processor.IProcessorFactory;
import com.taobao.monitor.impl.trace.ActivityLifeCycleDispatcher;

import java.util.HashMap;
import java.util.Map;

public class PageModelLifecycle implements ActivityLifeCycleDispatcher.IActivityLifeCycle {

    /**
     * Holds only activities whose creation produced a processor; callbacks for any other activity
     * are skipped by the null checks.
     */
    private Map<Activity, IPageLoadLifeCycle> map = new HashMap<>();

    private Map<Activity, IPopLifeCycle> popCycles = new HashMap<>();

    /**
     * The last activity created or started; cleared when it is destroyed or when no activity
     * remains started.
     */
    private Activity topActivity = null;

    /**
     * Starts minus stops, so zero means every started activity has stopped.
     */
    private int startedCount = 0;

    private final INamedProcessorFactory<PageLoadProcessor> pageLoadFactory = new PageLoadProcessorFactory();

    private final IProcessorFactory<PopLifeCycleProcessor> popLifeCycleFactory = new PopLifeCycleFactory();

    @Override
    public void onActivityCreated(Activity topActivity, Map<String, Object> extraInfo, long timestamp) {
        PageLoadProcessor processor = pageLoadFactory.createProcessor(topActivity.getClass().getName());
        if (null != processor) {
            map.put(topActivity, processor);
            processor.onActivityCreated(topActivity, extraInfo, timestamp);
        }

        this.topActivity = topActivity;
    }

    @Override
    public void onActivityDestroyed(Activity activity, long timestamp) {
        IPageLoadLifeCycle iPageLoadLifeCycle = map.get(activity);
        if (iPageLoadLifeCycle != null) {
            iPageLoadLifeCycle.onActivityDestroyed(activity, timestamp);
        }
        map.remove(activity);

        // Clearing here stops a destroyed activity from staying recorded as top.
        if (activity == topActivity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity, long timestamp) {
        IPageLoadLifeCycle iPageLoadLifeCycle = map.get(activity);
        if (iPageLoadLifeCycle != null) {
            iPageLoadLifeCycle.onActivityPaused(activity, timestamp);
        }
    }

    @Override
    public void onActivityResumed(Activity activity, long timestamp) {
        IPageLoadLifeCycle iPageLoadLifeCycle = map.get(activity);
        if (iPageLoadLifeCycle != null) {
            iPageLoadLifeCycle.onActivityResumed(activity, timestamp);
        }
    }

    @Override
    public void onActivityStarted(Activity topActivity, long timestamp) {
        ++startedCount;
        IPageLoadLifeCycle iPageLoadLifeCycle = map.get(topActivity);
        if (iPageLoadLifeCycle != null) {
            iPageLoadLifeCycle.onActivityStarted(topActivity, timestamp);
        }

        // 启动的Activity不是当前顶部Activity时，为其创建弹层生命周期处理器
        if (this.topActivity != topActivity) {
            // Example: A is created and started, then B is created and started, then B finishes
            // and A starts again; top is still B, so A gets a pop processor, which is closed when
            // A next stops.
            IPopLifeCycle iPopLifeCycle = popLifeCycleFactory.createProcessor();
            if (null != iPopLifeCycle) {
                iPopLifeCycle.onActivityStarted(topActivity);
                popCycles.put(topActivity, iPopLifeCycle);
            }
        }

        this.topActivity = topActivity;
    }

    @Override
    public void onActivityStopped(Activity activity, long timestamp) {
        --startedCount;
        IPageLoadLifeCycle iPageLoadLifeCycle = map.get(activity);
        if (iPageLoadLifeCycle != null) {
            iPageLoadLifeCycle.onActivityStopped(activity, timestamp);
        }

        IPopLifeCycle iPopLifeCycle = popCycles.get(activity);
        if (null != iPopLifeCycle) {
            iPopLifeCycle.onActivityStopped(activity);
            popCycles.remove(activity);
        }

        // Resetting top means an activity restarted after all have stopped gets a pop processor,
        // while a newly created one does not, since creation records it as top first.
        if (startedCount == 0) {
            topActivity = null;
        }
    }

    public interface IPageLoadLifeCycle {

        void onActivityCreated(Activity activity, Map<String, Object> extraInfo, long timestamp);

        void onActivityDestroyed(Activity activity, long timestamp);

        void onActivityPaused(Activity activity, long timestamp);

        void onActivityResumed(Activity activity, long timestamp);

        void onActivityStarted(Activity activity, long timestamp);

        void onActivityStopped(Activity activity, long timestamp);

    }

    public interface IPopLifeCycle {

        void onActivityStarted(Activity activity);

        void onActivityStopped(Activity activity);

    }
}
