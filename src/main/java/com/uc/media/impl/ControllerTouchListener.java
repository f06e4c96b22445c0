package com.uc.media.impl;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Routes touches on the player either to gesture handling or to showing and hiding the controls,
 * depending on the owner's settings.
 */
final class ControllerTouchListener implements View.OnTouchListener {
    private ControllerTouchListener(DefaultSettings settings) {
        owner = settings;
    }

    ControllerTouchListener(DefaultSettings settings, int unused) {
        this(settings);
    }

    final DefaultSettings owner;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (owner.useGestures) {
            // While locked, only ACTION_UP is acted on and every event is consumed, so gestures
            // cannot change playback.
            if (owner.touchLocked) {
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return true;

                if (owner.controlsShown) {
                    // With controls shown, a tap toggles them only when tapCount is at least 2.
                    if (owner.tapCount < 2)
                        return true;
                    DefaultSettings.toggleControls(owner);
                } else {
                    DefaultSettings.showControls(owner);
                    DefaultSettings.scheduleHide(owner);
                }

                return true;
            }

            // The detector is created lazily on the first unlocked touch.
            if (owner.gestureDetector == null) {
                owner.gestureHandler = new GestureHandler(owner);
                owner.gestureDetector = new GestureDetector(owner.context, owner.gestureHandler);
            }

            final int action = event.getAction();

            if (action != MotionEvent.ACTION_UP) {
                owner.gestureDetector.onTouchEvent(event);
                return true;
            }

            // gestureCount is read before finishGesture, since finishing may reset it. An up event
            // that ends a gesture does not toggle the controls.
            boolean gestured = false;
            if (owner.gestureCount > 0) {
                gestured = true;
            }

            if (owner.gestureHandler != null) {
                GestureHandler.finishGesture(owner.gestureHandler);
            }

            if (gestured) return true;

            if (owner.controlsShown) {
                if (owner.tapCount < 2)
                    return true;
                DefaultSettings.toggleControls(owner);
            } else {
                DefaultSettings.showControls(owner);
                DefaultSettings.scheduleHide(owner);
            }

            return true;
        } else {
            // Without gestures, controls react on ACTION_DOWN, and false is returned so the view
            // still receives the event.
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                if (owner.controlsShown) {
                    if (owner.tapCount >= 2) DefaultSettings.toggleControls(owner);
                } else {
                    DefaultSettings.showControls(owner);
                    DefaultSettings.scheduleHide(owner);
                }
            }
            return false;
        }
    }
}
