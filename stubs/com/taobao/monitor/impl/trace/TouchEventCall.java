// Stand-in for the APM SDK's touch-event call (com.taobao.monitor.impl.trace): hands one touch event to a listener.
package com.taobao.monitor.impl.trace;

import android.app.Activity;
import android.view.MotionEvent;

class TouchEventCall implements AbsDispatcher.ListenerCaller<ActivityEventDispatcher.OnEventListener> {
    private final Activity activity;
    private final MotionEvent event;
    private final long timestamp;

    TouchEventCall(ActivityEventDispatcher dispatcher, Activity activity, MotionEvent event, long timestamp) {
        this.activity = activity;
        this.event = event;
        this.timestamp = timestamp;
    }

    @Override
    public void callListener(ActivityEventDispatcher.OnEventListener listener) {
        listener.onTouch(activity, event, timestamp);
    }
}
