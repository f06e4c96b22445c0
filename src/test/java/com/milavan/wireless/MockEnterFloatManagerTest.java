package com.milavan.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.dev.MockEnterActivity;
import com.milavan.wireless.utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MockEnterFloatManagerTest {

    @After
    public void tearDown() {
        // isDebugMode is a static flag that every test in this JVM shares. Resetting it keeps
        // later tests from getting the debug entry.
        AppUtils.isDebugMode = false;
    }

    /** In a debug build each resumed screen gets the floating entry, which shows the app's stage, opens the developer menu on a tap, and goes away when dismissed. */
    @Test
    public void floatEntryOpensTheDeveloperMenu() {
        AppUtils.isDebugMode = true;
        // The debug flag is set before the activity is built, so the entry is there once setup has
        // resumed the screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        View entry = com.lzf.easyfloat.b.a(activity, "TAG_FLOAT_VIEW");
        TextView env = entry.findViewById(com.milavan.wireless.core.R.id.tv_env);
        // The label must read the same stage the application reports.
        assertEquals(MilavanApplication.getInstance().getStage().getValue(), env.getText().toString());

        entry.performClick();
        assertEquals(MockEnterActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Dismissing goes through the manager, and the lookup by the same tag then finds nothing.
        MockEnterFloatManager.getInstance().dismissFloatView(activity);
        assertNull(com.lzf.easyfloat.b.a(activity, "TAG_FLOAT_VIEW"));
    }
}
