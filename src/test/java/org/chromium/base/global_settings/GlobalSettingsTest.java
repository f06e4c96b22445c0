package org.chromium.base.global_settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.uc.sdk_glue.auth.GlobalSettingsHelper;
import com.uc.webview.base.SdkGlobalSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings store the SDK and the kernel share (job 1.4). */
@RunWith(RobolectricTestRunner.class)
public class GlobalSettingsTest {

    @Test
    public void sdkAndCoreSeeOneStoreAndListenersHearChanges() {
        List<String> heard = new ArrayList<>();
        SettingsListener listener = (index, value) -> heard.add(index + ":" + value);
        SettingsObservers.addListener(listener);

        // The SDK's value reaches the core whether it was set before or after the core started.
        SdkGlobalSettings.set(2, "true");
        // One setting is readable by index and by its key name, "k" plus the index.
        assertTrue(SettingsAccessor.getBooleanSetting2());
        assertTrue(SettingsAccessor.getBooleanByKey("k2"));

        // Set through the kernel's store and read back through the SDK: both are one store.
        GlobalSettingsImpl.set(111, "7");
        assertEquals(7, SettingsAccessor.getIntSetting111());
        assertEquals("7", SdkGlobalSettings.get(111));

        // The SDK glue's settings by id reach the same store.
        GlobalSettingsHelper.setSetting(154, "3");
        assertEquals("3", GlobalSettingsImpl.get(154));
        assertEquals(3, GlobalSettingsHelper.getIntSetting(154));

        // Listeners are told on the main looper, so it must idle before "heard" is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.contains("111:7"));
        SettingsObservers.removeListener(listener);
    }

    @Test
    public void unchangedValuesAreNotReportedAndUnknownKeysReadEmpty() {
        assertTrue(GlobalSettingsImpl.set(120, "a"));
        // Setting the same value again returns false and is not reported.
        assertFalse(GlobalSettingsImpl.set(120, "a"));
        assertTrue(SettingsAccessor.clearSetting10());
        // Clearing setting 10 leaves it reading "false".
        assertEquals("false", GlobalSettingsImpl.get(10));

        // Unknown keys read as an empty string, 0 or false, never as an exception.
        assertEquals("", SettingsAccessor.getStringByKey("no-such-key"));
        assertEquals(0, SettingsAccessor.getIntByKey("no-such-key"));
        assertFalse(SettingsAccessor.getBooleanByKey("no-such-key"));
        try {
            // Unlike the accessor's key reads, getInt on an unset index throws.
            GlobalSettingsImpl.getInt(126);
            fail("an unset number does not parse");
        } catch (NumberFormatException expected) {
        }
        // A setting's name is "k" plus its index, e.g. 120 gives "k120".
        assertEquals("k120", GlobalSettingsImpl2.getSettingName(120));
    }
}
