/*
 * Checks two things ActivityLifecycleManager does for activities built under Robolectric.
 * finishOtherActivities finishes every tracked activity except those of the named class. An
 * activity created after a language change takes that language's locale.
 */
package com.milavan.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.milavan.cnintl4android.ActivityLifecycleManager;
import com.milavan.wireless.mtop.response.data.AreaLanguageEntity;
import com.milavan.wireless.mtop.response.data.LanguageChoseEntity;
import com.milavan.wireless.utils.AreaLanguageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTest {

    /**
     * A separate class gives this activity a class name different from plain Activity, so it can
     * be kept by name.
     */
    public static class KeptActivity extends Activity {
    }

    @Test
    public void finishOtherActivitiesKeepsOnlyTheNamedOne() {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        Activity kept = Robolectric.buildActivity(KeptActivity.class).setup().get();
        ActivityLifecycleManager.INSTANCE.finishOtherActivities(KeptActivity.class.getName());
        assertTrue(other.isFinishing());
        assertFalse(kept.isFinishing());
    }

    @Test
    public void aResumedActivityTakesTheChosenMalayLanguage() {
        AreaLanguageEntity current = AreaLanguageUtil.getInstance().getCurrentAreaLangInfo();
        // AreaLanguageUtil is a singleton that outlives the test, so the old language is restored
        // in the finally block.
        LanguageChoseEntity before = current.languageInfo;
        LanguageChoseEntity malay = new LanguageChoseEntity();
        malay.langCode = "ms";
        // The area is passed as null; only the language changes.
        AreaLanguageUtil.getInstance().notifyInfoChanged(null, malay);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // The language code "ms" becomes the locale ms_MY on the new activity's configuration.
            assertEquals(new Locale("ms", "MY"), activity.getResources().getConfiguration().getLocales().get(0));
        } finally {
            current.languageInfo = before;
        }
    }
}
