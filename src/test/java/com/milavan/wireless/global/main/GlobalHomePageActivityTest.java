package com.milavan.wireless.global.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.milavan.cnintl.biz_global.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The global site's home starts with its bottom navigation above which the tab pages go. */
@RunWith(RobolectricTestRunner.class)
public class GlobalHomePageActivityTest {

    @Test
    public void theHomeShowsItsNavigationAndTabContainer() {
        GlobalHomePageActivity home = Robolectric.buildActivity(GlobalHomePageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse("the home closed on a start error", home.isFinishing());
        assertNotNull(home.findViewById(R.id.navigation_tab_view));
        assertNotNull(home.findViewById(R.id.above_tab_container));
    }
}
