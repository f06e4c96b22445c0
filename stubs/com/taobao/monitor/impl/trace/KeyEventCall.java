// Stand-in for the APM SDK's key-event call (com.taobao.monitor.impl.trace): hands one key event to a listener.
package com.taobao.monitor.impl.trace;

import android.app.Activity;
import android.view.KeyEvent;

class KeyEventCall implements AbsDispatcher.ListenerCaller<ActivityEventDispatcher.OnEventListener> {
    private final Activity activity;
    private final KeyEvent event;
    private final long timestamp;

    KeyEventCall(ActivityEventDispatcher dispatcher, Activity activity, KeyEvent event, long timestamp) {
        this.activity = activity;
        this.event = event;
        this.timestamp = timestamp;
    }

    @Override
    public void callListener(ActivityEventDispatcher.OnEventListener listener) {
        listener.onKey(activity, event, timestamp);
    }
}
