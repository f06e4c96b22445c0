/*
 * Robolectric test of the order card view, made the activity's whole content and fed parsed cell
 * info twice on the same instance. The main looper is drained after each set so any work the view
 * posts has run before its visibility is read.
 */
package com.milavan.wireless.homepagev2.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.milavan.wireless.data.dynamic.DynamicCellInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The package list's order card: which cards show, and a recycled card that has no data left. */
@RunWith(RobolectricTestRunner.class)
public class HomepageOrderModuleItemTest {

    @Test
    public void aCardWithoutACloseAreaShowsAndARecycledCardWithoutDataHides() {
        // A plain activity that is set up is enough to host the card; nothing else in this test
        // needs a real screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomepageOrderModuleItem item = new HomepageOrderModuleItem(activity);
        activity.setContentView(item);

        // The server leaves out the close area when the card cannot be closed.
        item.setItemInfo(DynamicCellInfo.parse("{\"data\":{\"bizData\":{\"myhouseInfo\":{\"title\":\"My warehouse\"}}}}"));
        // Drains queued main-thread tasks, so a visibility change posted by setItemInfo is applied
        // before the assertion reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, item.getVisibility());

        // Same instance again, as a recycled card would be: data with no bizData at all must hide
        // the card that the first call showed.
        item.setItemInfo(DynamicCellInfo.parse("{\"data\":{}}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, item.getVisibility());
    }
}
