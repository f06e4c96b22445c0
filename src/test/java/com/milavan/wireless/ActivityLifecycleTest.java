package com.milavan.wireless;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.milavan.cnintl4android.ActivityLifecycleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTest {

    /**
     * A distinct class, so the kept activity can be told apart from the plain one by its name.
     */
    public static class KeptActivity extends Activity {
    }

    @Test
    public void finishOtherActivitiesKeepsOnlyTheNamedOne() {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        Activity kept = Robolectric.buildActivity(KeptActivity.class).setup().get();
        // Every activity whose class name differs from the one given is finished.
        ActivityLifecycleManager.INSTANCE.finishOtherActivities(KeptActivity.class.getName());
        assertTrue(other.isFinishing());
        assertFalse(kept.isFinishing());
    }
}
