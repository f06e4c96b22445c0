package com.taobao.monitor.adapter.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.taobao.monitor.impl.common.DynamicConfig;
import com.taobao.monitor.impl.common.PageVisibleAlgorithm;
import com.taobao.monitor.impl.trace.ActivityEventDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PageSampleRegistry;

/**
 * Job 13.5: page APM reads its sampling from the "apm" preferences, and fans activity events out.
 */
@RunWith(RobolectricTestRunner.class)
public class ParamCacheTest {

    @Test
    public void globalSampleOffTurnsPageSamplingOffAndSpecialPagesArePicked() {
        Application app = RuntimeEnvironment.getApplication();
        // The preferences are committed synchronously before init, so init reads these values.
        app.getSharedPreferences("apm", 0).edit()
                .putBoolean("global_sample", false)
                .putBoolean("page_load_sample", true)
                .putInt("default_algorithm", PageVisibleAlgorithm.SPECIFIC_VIEW_AREA.ordinal())
                .putString("special_page_sample", "HomePage:1.0,NeverPage:0.0,broken")
                .commit();
        HashMap<String, Object> params = new HashMap<>();
        // The check below expects the 3 given here to end up as speedFlag "normal".
        params.put("speedFlag", 3);

        ParamCache.getInstance().init(app, params);

        // Global sampling off overrides page_load_sample being true.
        assertFalse(DynamicConfig.pageLoadSample);
        assertTrue(DynamicConfig.needWeexProcedureParent);
        assertEquals(PageVisibleAlgorithm.SPECIFIC_VIEW_AREA, DynamicConfig.defaultAlgorithm);
        assertEquals("normal", com.taobao.monitor.procedure.SpeedConfig.speedFlag);
        assertTrue(PageSampleRegistry.specialPages.contains("HomePage"));
        assertFalse(PageSampleRegistry.specialPages.contains("NeverPage"));
    }

    @Test
    public void keyAndTouchEventsReachEveryListener() {
        // The activity is only built, not set up, because dispatching events needs no lifecycle.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        final List<String> seen = new ArrayList<>();
        ActivityEventDispatcher dispatcher = new ActivityEventDispatcher();
        dispatcher.addListener(new ActivityEventDispatcher.OnEventListener() {
            @Override
            public void onKey(Activity a, KeyEvent event, long timestamp) {
                seen.add("key" + event.getKeyCode() + "@" + timestamp);
            }

            @Override
            public void onTouch(Activity a, MotionEvent event, long timestamp) {
                seen.add("touch@" + timestamp);
            }
        });

        // KEYCODE_BACK is 4, hence "key4@5".
        dispatcher.onKey(activity, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), 5L);
        dispatcher.onTouch(activity, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0), 6L);

        // Both events reach the listener with their timestamps unchanged.
        assertEquals("[key4@5, touch@6]", seen.toString());
    }
}
