package com.milavan.wireless.ggscancode.capture;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes a scanner page that has scanned nothing for a while: the count starts on resume, starts
 * again on each scan, and stops on pause and shutdown.
 */
public final class InactivityTimer {
    /** Five minutes without a scan close the page. */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    /**
     * Bound to the main looper, so finish runs on the UI thread whichever thread resets the timer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher;

    public InactivityTimer(final Activity activity) {
        finisher = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
    }

    public void resetTimer() {
        // Removing first keeps at most one finish pending, so repeated resets never close the page
        // early.
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
    }

    public void onResume() {
        resetTimer();
    }

    public void onPause() {
        handler.removeCallbacks(finisher);
    }

    public void shutdown() {
        onPause();
    }
}
