/*
 * Fans key and touch events seen on an activity out to registered listeners: each public method
 * wraps its arguments and this dispatcher in a call object and hands it to the inherited
 * dispatchToListeners.
 */
package com.taobao.monitor.impl.trace;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class ActivityEventDispatcher extends AbsDispatcher<ActivityEventDispatcher.OnEventListener> {

    public interface OnEventListener {

        void onKey(Activity activity, KeyEvent event, long timestamp);

        void onTouch(Activity activity, MotionEvent event, long timestamp);

    }

    public void onKey(final Activity activity, final KeyEvent event, final long timestamp) {
        dispatchToListeners(new KeyEventCall(this, activity, event, timestamp));
    }

    public void onTouch(final Activity activity, final MotionEvent event, final long timestamp) {
        dispatchToListeners(new TouchEventCall(this, activity, event, timestamp));
    }

}
