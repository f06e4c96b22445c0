// Stand-in for the APM SDK's activity page-load processor (com.taobao.monitor.impl.processor.pageload): keeps the
// time of each lifecycle stage of one activity; the load time is first resume less create. The APM backend that
// receives it is not rebuilt: the figure goes to the APM log. The page's first draw (WeakDrawListener) sends the
// SDK's page-visible broadcast, status 1 under the page's class name, which the app's pages time their load by.
package com.taobao.monitor.impl.processor.pageload;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.taobao.monitor.logger.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.PageTracker;
import unnamed.WeakDrawListener;

public class PageLoadProcessor implements PageModelLifecycle.IPageLoadLifeCycle {
    public final Map<String, Long> stageTimes = new LinkedHashMap<>();
    /** Held here: WeakDrawListener holds its page weakly. */
    private PageTracker visiblePage;

    public static PageTracker onFirstDraw(final String pageName, final View view) {
        PageTracker page = new PageTracker(pageName, view) {
            @Override
            public void onDrawn(long timestamp) {
                LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent("ACTIVITY_FRAGMENT_VISIBLE_ACTION")
                        .putExtra("page_name", pageName).putExtra("status", 1));
            }
        };
        new WeakDrawListener(page).register();
        return page;
    }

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
        if (visiblePage == null) {
            visiblePage = onFirstDraw(activity.getClass().getName(), activity.getWindow().getDecorView());
        }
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
