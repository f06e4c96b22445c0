package com.milavan.wireless.homepagev2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.core.R;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.homepagev2.IHomepagePresenter;
import com.milavan.wireless.widget.view.tablayout.CommonTabLayout;
import com.taobao.android.dinamicx.DXRuntimeContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The package list's anchor row: its tabs, and which taps reach the home presenter. */
@RunWith(RobolectricTestRunner.class)
public class HomepagePackageAnchorItemTest {

    @Test
    public void aTapOnAnEnabledAnchorFiresItsEventAndADisabledOneFiresNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomepagePackageAnchorItem item = new HomepagePackageAnchorItem(activity);
        final List<Object> fired = new ArrayList<>();
        item.setPresenter(new IHomepagePresenter() {
            @Override
            public void fireItemEvent(Object args, DXRuntimeContext dxRuntimeContext) {
                fired.add(args);
            }

            @Override
            public CNDxManager getDxCardManger() {
                return null;
            }
        });
        activity.setContentView(item);
        item.setItemInfo(DynamicCellInfo.parse("{\"data\":{\"bizData\":["
                + "{\"text\":\"All\",\"enable\":false,\"clickEventParams\":{\"onTapParams\":{\"tab\":\"all\"}}},"
                + "{\"text\":\"To pick up\",\"enable\":true,\"clickEventParams\":{\"onTapParams\":{\"tab\":\"pickup\"}}}]}}"));
        shadowOf(Looper.getMainLooper()).idle();

        CommonTabLayout tabs = item.findViewById(R.id.home_tab_layout);
        assertEquals(2, tabs.getTabCount());
        // The first enabled anchor is selected once the tabs are laid out.
        assertEquals(1, tabs.getCurrentTab());

        tabs.getChildAt(0).performClick();
        assertTrue(fired.isEmpty());

        tabs.getChildAt(1).performClick();
        assertEquals("[{\"tab\":\"pickup\"}]", fired.toString());
        assertEquals(1, tabs.getCurrentTab());
    }
}
