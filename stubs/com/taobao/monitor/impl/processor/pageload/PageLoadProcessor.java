// Stand-in for the APM SDK's activity page-load processor (com.taobao.monitor.impl.processor.pageload): keeps the
// time of each lifecycle stage of one activity; the load time is first resume less create. The APM backend that
// receives it is not rebuilt: the figure goes to the APM log.
package com.taobao.monitor.impl.processor.pageload;

import android.app.Activity;

import com.taobao.monitor.logger.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

public class PageLoadProcessor implements PageModelLifecycle.IPageLoadLifeCycle {
    public final Map<String, Long> stageTimes = new LinkedHashMap<>();

    private void record(Activity activity, String stage, long timestamp) {
        if (!stageTimes.containsKey(stage)) {
            stageTimes.put(stage, timestamp);
            Long created = stageTimes.get("created");
            if ("resumed".equals(stage) && created != null) {
                Logger.log("PageLoadProcessor", activity.getClass().getName(), "loadTime", timestamp - created);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Map<String, Object> extraInfo, long timestamp) {
        record(activity, "created", timestamp);
    }

    @Override
    public void onActivityStarted(Activity activity, long timestamp) {
        record(activity, "started", timestamp);
    }

    @Override
    public void onActivityResumed(Activity activity, long timestamp) {
        record(activity, "resumed", timestamp);
    }

    @Override
    public void onActivityPaused(Activity activity, long timestamp) {
        record(activity, "paused", timestamp);
    }

    @Override
    public void onActivityStopped(Activity activity, long timestamp) {
        record(activity, "stopped", timestamp);
    }

    @Override
    public void onActivityDestroyed(Activity activity, long timestamp) {
        record(activity, "destroyed", timestamp);
    }
}
