/*
 * Keeps one shared reference to the most recently set Activity; getCurrentActivity returns null
 * before any set call or after that activity has been garbage collected.
 */
package com.milavan.wireless;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityTracker {

    private static ActivityTracker instance;

    /**
     * Weak, so this tracker does not keep a finished activity in memory.
     */
    private WeakReference<Activity> currentActivityRef;


    private ActivityTracker() {

    }


    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public Activity getCurrentActivity(){
        return currentActivityRef != null? currentActivityRef.get() : null;
    }

    public void setCurrentActivity(Activity activity){
        this.currentActivityRef = new WeakReference<Activity>(activity);
    }
}
