/*
 * Callback receiving an Activity together with an int event code.
 */
package org.chromium.base;

import android.app.Activity;

public interface ActivityEventListener {
    void onActivityEvent(Activity activity, int event);
}
