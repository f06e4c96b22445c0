package com.uc.media.impl;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.uc.media.MediaControlListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 3.2: in full screen, a horizontal swipe over the default controller seeks the player, unless
 * the lock button has locked the controls.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerGestureTest {
    /**
     * Each command the controller sends, recorded as its name and first argument.
     */
    private final List<String> sent = new ArrayList<>();

    @Test
    public void swipeRightSeeksForward() {
        swipeQuarterWidth(fullScreenController());

        // A quarter of the screen width over a ten-minute video is 150 s.
        assertEquals(List.of("seekTo 150000"), sent);
    }

    @Test
    public void lockedControlsIgnoreTheSwipe() {
        DefaultSettings controller = fullScreenController();
        // The controls are locked before the swipe, so any seek would have to get past the lock.
        controller.lockButton.performClick();
        swipeQuarterWidth(controller);

        assertEquals(List.of(), sent);
    }

    private DefaultSettings fullScreenController() {
        DefaultSettings controller = new DefaultSettings(RuntimeEnvironment.getApplication());
        controller.setControlListener(new MediaControlListener() {
            @Override
            public Object invokeCommand(String command, int arg1, int arg2, Object data) {
                sent.add(command + " " + arg1);
                return null;
            }

            @Override
            public void handleMessage(String message, long arg1, long arg2, Object data) {
            }

            @Override
            public void setLocalSurface(Surface surface) {
            }
        });
        // The seek target is a fraction of the duration, here 600000 ms. Without a duration there
        // is nothing to scale the swipe by.
        controller.onMessage("onDurationChanged", 600000, 0, null);
        // Swipes seek only in full screen, so the controller enters it first.
        controller.onMessage("onEnterFullScreen", 0, 0, null);
        return controller;
    }

    private static void swipeQuarterWidth(DefaultSettings controller) {
        View view = controller.asView();
        // The swipe is measured in display pixels, so a quarter of the width stays the same
        // fraction on any screen size.
        int width = view.getResources().getDisplayMetrics().widthPixels;
        long t = SystemClock.uptimeMillis();
        // y stays at 200 for the whole gesture, so the motion is purely horizontal, starting from
        // x = 10.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        // Two moves, 20 ms apart, at an eighth and then a quarter of the width. The up event lands
        // where the last move did.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10 + width / 8f, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 10 + width / 4f, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10 + width / 4f, 200, 0));
    }
}
