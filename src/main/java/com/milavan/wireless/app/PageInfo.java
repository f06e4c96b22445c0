package com.milavan.wireless.app;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** One page on ActivityStackManager's stack: its name (the class or the alias it was given) and its activity. */
public class PageInfo {
    public String pageName;
    /**
     * Weak, so a page left on the stack does not keep a destroyed activity in memory; get() may
     * return null.
     */
    public WeakReference<Activity> activityWeakReference;

    PageInfo(String pageName, Activity activity) {
        this.pageName = pageName;
        this.activityWeakReference = new WeakReference<>(activity);
    }
}
