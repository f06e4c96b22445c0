package com.milavan.wireless.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The device's region and language, as the area and language screen asks the server for them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegionAndLanguageManagerTest {

    @Test
    @Config(qualifiers = "zh-rHK")
    public void deviceInHongKongGivesItsAreaCodeAndLanguage() {
        assertEquals("810000", DeviceRegionAndLanguageManager.INSTANCE.getSystemAreaCode());
        // Language and country are joined with an underscore: zh_HK.
        assertEquals("zh_HK", DeviceRegionAndLanguageManager.INSTANCE.getDeviceLanguage());
    }

    @Test
    @Config(qualifiers = "en")
    public void deviceWithoutCountryGivesMinusOne() {
        // A locale with no country gives "-1" as the area code and the bare language.
        assertEquals("-1", DeviceRegionAndLanguageManager.INSTANCE.getSystemAreaCode());
        assertEquals("en", DeviceRegionAndLanguageManager.INSTANCE.getDeviceLanguage());
    }
}
