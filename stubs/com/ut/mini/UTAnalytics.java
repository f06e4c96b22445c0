// Stand-in for UT analytics (com.ut.mini.UTAnalytics): holds the app description and the default tracker.
package com.ut.mini;

import android.app.Application;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private UTTracker mDefaultTracker = new UTTracker();
    private Application application;
    private IUTApplication utApplication;

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public void setAppApplicationInstance(Application application, IUTApplication utApplication) {
        this.application = application;
        this.utApplication = utApplication;
    }

    public IUTApplication getUTApplication() {
        return utApplication;
    }

    public UTTracker getDefaultTracker() {
        return mDefaultTracker;
    }
}
