/*
 * Reads the home config switch for resetting font scale to default once, caches it in static
 * fields, and defaults to enabled.
 */
package com.milavan.wireless.utils;

import com.milavan.log.MilavanLogger;

import unnamed.ConfigManager2;

public class FontScaleUtil {
    private static final String TAG = "FontScaleUtil";
    public static final float targetFontScale = 1.0f;

    private static boolean openChange = true;
    private static boolean hasGetFontOpenConfig = false;

    public static boolean getConfigOpen() {
        if (!hasGetFontOpenConfig) {
            // Set before fetching, so if getConfig throws, later calls do not retry and return
            // true.
            hasGetFontOpenConfig = true;
            String openChangeStr = ConfigManager2.getInstance().getConfig("home", "open_set_font_to_default_scale", "true");
            openChange = openChangeStr.equalsIgnoreCase("true");
            MilavanLogger.i(TAG, "whether open font set to default scale:" + openChange);
        }
        return openChange;
    }
}
