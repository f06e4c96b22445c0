/*
 * Forwards scroll gestures to MediaControllerBridge.notifyScroll and returns false from each
 * callback it overrides.
 */
package com.uc.media;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    private MediaControllerBridge bridge;

    ScrollGestureListener(MediaControllerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // Returning false here makes the detector's onTouchEvent return false for the down event,
        // so the caller does not treat it as consumed.
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent event, MotionEvent event2, float distanceX, float distanceY) {
        MediaControllerBridge.notifyScroll(this.bridge);
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent event, MotionEvent event2, float velocityX, float velocityY) {
        return false;
    }
}
