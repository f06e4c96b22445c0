package com.milavan.wireless.uikit.view.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The clear icon shows only while the field has focus and text; tapping it empties the field. */
@RunWith(RobolectricTestRunner.class)
public class ClearEditTextTest {

    @Test
    public void theClearIconFollowsFocusAndTextAndClearsOnTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearEditText field = new ClearEditText(activity);
        activity.setContentView(field);
        // Measure and lay out to a 600x120 box first: before layout the width is 0, so no touch
        // point could fall inside the icon.
        field.measure(0, 0);
        field.layout(0, 0, 600, 120);

        field.setText("SF1234567");
        // Text alone is not enough: without focus the right compound drawable (index 2) stays
        // null.
        assertNull(field.getCompoundDrawables()[2]);

        field.requestFocus();
        assertNotNull(field.getCompoundDrawables()[2]);

        long t = SystemClock.uptimeMillis();
        // One pixel left of the right padding edge (600 - paddingRight - 1), which lies inside the
        // icon's area.
        float iconX = 600 - field.getPaddingRight() - 1;
        // Only ACTION_UP is sent, so the field clears on the up event alone.
        field.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, iconX, 60, 0));
        assertEquals("", field.getText().toString());
        assertNull(field.getCompoundDrawables()[2]);
    }
}
