/*
 * Checks DisplayUtils and MediaUtils helpers against a started Robolectric activity. The tests
 * read back the requested orientation, window brightness and insets that the helpers set or
 * compute. JUnit builds a new instance per test, so each test gets its own activity at the default
 * rotation.
 */
package com.uc.media.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.view.Surface;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules the player controls rest on: rotate button, brightness gesture, notch inset, time label. */
@RunWith(RobolectricTestRunner.class)
public class DisplayUtilsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void rotateSwitchesBetweenPortraitAndLandscape() {
        // Unspecified at natural rotation counts as portrait, so the first switch goes landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, DisplayUtils.rotateOrientation(activity));
        // The returned value is the orientation taken as current, while the activity's request
        // becomes the opposite one.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // A sensor landscape request flips to sensor portrait, not plain portrait.
        DisplayUtils.rotateOrientation(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void brightnessIsClampedToVisibleRange() {
        DisplayUtils.setBrightness(activity, 0.0f);
        // 0 is raised to 0.05 and 3.0 is lowered to 1.0, both read back from the activity.
        assertEquals(0.05f, DisplayUtils.getBrightness(activity), 0.0001f);
        DisplayUtils.setBrightness(activity, 3.0f);
        assertEquals(1.0f, DisplayUtils.getBrightness(activity), 0.0001f);
    }

    @Test
    public void notchInsetsTheControlsOnlyWhenTurnedLeft() {
        RelativeLayout controls = new RelativeLayout(activity);
        // At the default rotation the controls get no left inset.
        assertEquals(0, DisplayUtils.getSafeInsetLeft(controls));
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // Without a cutout the notch is taken to be the status bar's height.
        Resources res = activity.getResources();
        // The expected height is looked up through the platform's status_bar_height dimension.
        assertEquals(res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android")),
                DisplayUtils.getSafeInsetLeft(controls));
    }

    @Test
    public void screenWithoutCutoutHasNoNotch() {
        assertFalse(DisplayUtils.hasNotch(activity));
    }

    @Test
    public void durationsShowHoursOnlyWhenPresent() {
        // 65,999 ms is 65 whole seconds with the fraction dropped, giving 1:05. 3,725,000 ms is
        // 3,725 s, or 1 h 2 min 5 s, giving 1:02:05.
        assertEquals("1:05", MediaUtils.formatDuration(65_999));
        assertEquals("1:02:05", MediaUtils.formatDuration(3_725_000));
    }
}
