/*
 * Routes touches on the player view to control visibility and gestures, reading and updating
 * shared state on the owning DefaultSettings. In full screen with controls locked, only the lift
 * of a finger counts, and it toggles the controls. In unlocked full screen, all other events feed
 * a lazily built GestureDetector, and on lift the code either ends the gesture or toggles the
 * controls. Outside full screen, only a press toggles the controls, and the event is left
 * unconsumed. Each time the controls are shown, an auto-hide is also scheduled.
 */
package com.uc.media.impl;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class ControllerTouchListener implements View.OnTouchListener {
    private ControllerTouchListener(DefaultSettings settings) {
        owner = settings;
    }

    ControllerTouchListener(DefaultSettings settings, int unused) {
        this(settings);
    }

    /**
     * Settings object whose flags drive every branch and whose gesture detector and handler are
     * created and kept here.
     */
    final DefaultSettings owner;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (owner.fullScreen) {
            if (owner.controlsLocked) {
                // Presses and moves are swallowed so that a locked screen reacts only once, on
                // lift.
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return true;

                if (owner.controlsVisible) {
                    // With controls shown, a tap hides them only once a source is set (playerState 2 or more).
                    if (owner.playerState < 2)
                        return true;
                    DefaultSettings.hideControls(owner);
                } else {
                    DefaultSettings.showControls(owner);
                    DefaultSettings.scheduleHideControls(owner);
                }

                return true;
            }

            // Created on the first unlocked full-screen touch and kept on the owner, so later
            // touches reuse one detector and handler.
            if (owner.gestureDetector == null) {
                owner.touchHandler = new GestureHandler(owner);
                owner.gestureDetector = new GestureDetector(owner.context, owner.touchHandler);
            }

            final int action = event.getAction();

            if (action != MotionEvent.ACTION_UP) {
                // Returning true on the down event keeps the rest of the sequence coming to this
                // listener.
                owner.gestureDetector.onTouchEvent(event);
                return true;
            }

            // pendingState is read before finishGesture, since finishing resets it. An up event
            // that ends a gesture does not toggle the controls.
            boolean gestured = false;
            if (owner.pendingState > 0) {
                gestured = true;
            }

            if (owner.touchHandler != null) {
                GestureHandler.finishGesture(owner.touchHandler);
            }

            if (gestured) return true;

            if (owner.controlsVisible) {
                if (owner.playerState < 2)
                    return true;
                DefaultSettings.hideControls(owner);
            } else {
                DefaultSettings.showControls(owner);
                DefaultSettings.scheduleHideControls(owner);
            }

            return true;
        } else {
            int action = event.getAction();
            // Returning false afterwards lets the view still handle the same event itself.
            if (action == MotionEvent.ACTION_DOWN) {
                if (owner.controlsVisible) {
                    if (owner.playerState >= 2) DefaultSettings.hideControls(owner);
                } else {
                    DefaultSettings.showControls(owner);
                    DefaultSettings.scheduleHideControls(owner);
                }
            }
            return false;
        }
    }
}
