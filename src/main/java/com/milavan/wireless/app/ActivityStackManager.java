package com.milavan.wireless.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's pages in the order they were opened: base activities push themselves when created and
 * pop when destroyed; a web fragment may rename its page. The top page is the one the user sees.
 */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final List<PageInfo> pages = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    private ActivityStackManager() {
    }

    public synchronized void push(String pageName, Activity activity) {
        pages.add(new PageInfo(pageName, activity));
    }

    public synchronized void pop(Activity activity) {
        // Walks backwards so that removing an entry does not skip the next one. It also drops
        // entries whose activity was collected, and every entry of an activity pushed twice.
        for (int i = pages.size() - 1; i >= 0; i--) {
            Activity a = pages.get(i).activityWeakReference.get();
            if (a == null || a == activity) {
                pages.remove(i);
            }
        }
    }

    /** The page opened last that is still alive, or null. */
    public synchronized PageInfo getTopPageInfo() {
        // Skips entries whose activity was collected but leaves them in place; a later pop removes
        // them.
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i).activityWeakReference.get() != null) {
                return pages.get(i);
            }
        }
        return null;
    }

    public synchronized void updatePageName(String pageName, Activity activity) {
        for (PageInfo page : pages) {
            // A null activity would otherwise match every entry whose activity was collected and
            // rename them all.
            if (activity != null && page.activityWeakReference.get() == activity) {
                page.pageName = pageName;
            }
        }
    }
}
