// Stand-in for the UC kernel's org.chromium.base.ApplicationStateObserver: hands application state
// changes (1 running, 3 in the background) to the native kernel, which is not loaded here, so the
// change is only logged.
package org.chromium.base;

import android.util.Log;

public class ApplicationStateObserver {
    public void onApplicationStateChange(int newState) {
        Log.d("ApplicationStatus", "application state " + newState);
    }
}
