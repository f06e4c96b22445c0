package com.milavan.wireless.dev;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.milavan.wireless.core.R;
import com.milavan.wireless.dev.test.LoginTestActivity;
import com.milavan.wireless.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MockEnterActivityTest {

    /** The developer menu's "登录" entry opens the login test screen, whose visitor switch is stored for the next start. */
    @Test
    public void loginEntryOpensTheLoginTestScreenThatStoresTheVisitorMode() {
        MockEnterActivity menu = Robolectric.buildActivity(MockEnterActivity.class).setup().get();
        GridView grid = menu.findViewById(R.id.mock_data_grideview);
        grid.performItemClick(null, 3, 3); // the fourth entry, "登录"

        Intent next = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(LoginTestActivity.class.getName(), next.getComponent().getClassName());

        LoginTestActivity login = Robolectric.buildActivity(LoginTestActivity.class, next).setup().get();
        ((RadioGroup) login.findViewById(R.id.visitor_radioGroup)).check(R.id.visitor_radioButton3);
        assertEquals("C", SharedPreUtils.getInstance().getStringStorage(LoginTestActivity.VISITOR_DEV_ENTER_SWITCH_KEY));
    }
}
