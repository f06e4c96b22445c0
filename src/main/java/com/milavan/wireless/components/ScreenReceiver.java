package com.milavan.wireless.components;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.milavan.wireless.MilavanApplication;

/**
 * Follows whether the screen is on and whether the app was left: by the user (home key, another
 * app) or by the screen going off. The home screen starts it (refresh) once per process; base
 * screens tell it when they come back and when the user leaves them.
 */
public class ScreenReceiver extends BroadcastReceiver {
    private static final ScreenReceiver INSTANCE = new ScreenReceiver();

    private boolean mRegistered;
    /**
     * Starts as true, since no broadcast has arrived before registering.
     */
    private boolean mScreenOn = true;
    private boolean mLeftByUser;
    private boolean mLeftByScreenOff;

    public static ScreenReceiver getInstance() {
        return INSTANCE;
    }

    /** Starts listening to the screen going off and on (once). */
    public synchronized void refresh() {
        // Registered once per process and never unregistered here, so a second call does nothing.
        if (mRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // USER_PRESENT comes after unlocking and counts as screen on.
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered on the application, so the receiver lives as long as the process, not as long
        // as any screen.
        MilavanApplication.getInstance().registerReceiver(this, filter);
        mRegistered = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only a screen resuming clears this flag. Turning the screen back on does not, so the app
        // still counts as left until a screen resumes.
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            mScreenOn = false;
            mLeftByScreenOff = true;
        } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            mScreenOn = true;
        }
    }

    public void onUserLeaveHint(Activity activity) {
        // The activity is not used; any leave hint marks the app as left.
        mLeftByUser = true;
    }

    /** A screen shows again: whatever left the app is over. */
    public void onActivityResumed(Activity activity) {
        mLeftByUser = false;
        mLeftByScreenOff = false;
    }

    public boolean isScreenOn() {
        return mScreenOn;
    }

    /** Whether the app is away because the user left it or the screen went off. */
    public boolean isAppLeft() {
        // E.g. after the screen goes off and back on with no screen resumed yet, this is still
        // true.
        return mLeftByUser || mLeftByScreenOff;
    }
}
