/*
 * Public facade over GlobalSettingsImpl. Fixed-index getters parse the string stored at a
 * hard-coded index as boolean, int or string. Key-based getters first resolve a name through
 * SettingKeys.indexOf and return a default for unknown names instead of throwing. Writes go
 * through clearSetting10 and setIntSetting133, and addListener registers for change callbacks
 * delivered on the main thread.
 */
package org.chromium.base.global_settings;

import org.chromium.base.o0;

public final class SettingsAccessor {

    private static final SettingsAccessor INSTANCE = new SettingsAccessor();

    public static boolean getBooleanSetting2() {
        // Every boolean getter here yields true only when the stored text is "true" in any letter
        // case; a null or missing value reads as false.
        return GlobalSettingsImpl.getBoolean(2);
    }

    public static String getStringSetting174() {
        // String getters return the stored value as is, without any default substitution.
        return GlobalSettingsImpl.getString(174);
    }

    public static String getStringSetting175() {
        return GlobalSettingsImpl.getString(175);
    }

    public static String getStringSetting176() {
        return GlobalSettingsImpl.getString(176);
    }

    public static String getStringSetting187() {
        return GlobalSettingsImpl.getString(187);
    }

    public static String getStringSetting188() {
        return GlobalSettingsImpl.getString(188);
    }

    public static String getStringSetting189() {
        return GlobalSettingsImpl.getString(189);
    }

    public static String getStringSetting190() {
        return GlobalSettingsImpl.getString(190);
    }

    public static boolean getBooleanSetting10() {
        return GlobalSettingsImpl.getBoolean(10);
    }

    public static boolean clearSetting10() {
        // Writes "false" to index 10; with the Java store the result is true only if the value was
        // not already "false".
        return GlobalSettingsImpl.disableFlag10();
    }

    public static int getIntSetting111() {
        // Every int getter here throws NumberFormatException when the stored text is null or not a
        // decimal integer, e.g. "30" gives 30 but "" throws.
        return GlobalSettingsImpl.getInt(111);
    }

    public static int getIntSetting112() {
        return GlobalSettingsImpl.getInt(112);
    }

    public static int getIntSetting115() {
        return GlobalSettingsImpl.getInt(115);
    }

    public static int getIntSetting126() {
        return GlobalSettingsImpl.getInt(126);
    }

    public static int getIntSetting114() {
        return GlobalSettingsImpl.getInt(114);
    }

    public static int getIntSetting121() {
        return GlobalSettingsImpl.getInt(121);
    }

    public static int getIntSetting113() {
        return GlobalSettingsImpl.getInt(113);
    }

    public static int getIntSetting130() {
        return GlobalSettingsImpl.getInt(130);
    }

    public static int getIntSetting131() {
        return GlobalSettingsImpl.getInt(131);
    }

    public static String getStringSetting212() {
        return GlobalSettingsImpl.getString(212);
    }

    public static int getIntSetting127() {
        return GlobalSettingsImpl.getInt(127);
    }

    public static boolean getBooleanSetting0() {
        return GlobalSettingsImpl.getBoolean(0);
    }

    public static boolean getBooleanSetting7() {
        return GlobalSettingsImpl.getBoolean(7);
    }

    public static boolean getBooleanSetting8() {
        return GlobalSettingsImpl.getBoolean(8);
    }

    public static boolean getBooleanSetting30() {
        return GlobalSettingsImpl.getBoolean(30);
    }

    public static boolean getBooleanSetting13() {
        return GlobalSettingsImpl.getBoolean(13);
    }

    public static boolean getBooleanSetting40() {
        return GlobalSettingsImpl.getBoolean(40);
    }

    public static boolean getBooleanSetting45() {
        return GlobalSettingsImpl.getBoolean(45);
    }

    public static boolean getBooleanSetting50() {
        return GlobalSettingsImpl.getBoolean(50);
    }

    public static boolean getBooleanSetting65() {
        return GlobalSettingsImpl.getBoolean(65);
    }

    public static boolean getBooleanSetting67() {
        return GlobalSettingsImpl.getBoolean(67);
    }

    public static boolean getBooleanSetting68() {
        return GlobalSettingsImpl.getBoolean(68);
    }

    public static boolean getBooleanSetting86() {
        return GlobalSettingsImpl.getBoolean(86);
    }

    public static boolean getBooleanSetting87() {
        return GlobalSettingsImpl.getBoolean(87);
    }

    public static boolean getBooleanSetting91() {
        return GlobalSettingsImpl.getBoolean(91);
    }

    public static boolean getBooleanSetting97() {
        return GlobalSettingsImpl.getBoolean(97);
    }

    /**
     * Always writes the given value to index 133.
     */
    public static boolean setIntSetting133(int value) {
        // Integer.toString gives the plain decimal form, e.g. -7 is written as "-7".
        return GlobalSettingsImpl.setInt(value);
    }

    public static boolean getBooleanSetting25() {
        return GlobalSettingsImpl.getBoolean(25);
    }

    public static boolean getBooleanSetting78() {
        return GlobalSettingsImpl.getBoolean(78);
    }

    public static boolean getBooleanSetting79() {
        return GlobalSettingsImpl.getBoolean(79);
    }

    public static int getIntSetting137() {
        return GlobalSettingsImpl.getInt(137);
    }

    public static int getIntSetting169() {
        return GlobalSettingsImpl.getInt(169);
    }

    public static int getIntSetting147() {
        return GlobalSettingsImpl.getInt(147);
    }

    public static int getIntSetting145() {
        return GlobalSettingsImpl.getInt(145);
    }

    public static boolean getBooleanSetting105() {
        return GlobalSettingsImpl.getBoolean(105);
    }

    public static boolean getBooleanSetting104() {
        return GlobalSettingsImpl.getBoolean(104);
    }

    public static boolean getBooleanSetting11() {
        return GlobalSettingsImpl.getBoolean(11);
    }

    public static String getStringSetting177() {
        return GlobalSettingsImpl.getString(177);
    }

    public static String getStringSetting197() {
        return GlobalSettingsImpl.getString(197);
    }

    public static String getStringSetting198() {
        return GlobalSettingsImpl.getString(198);
    }

    public static String getStringSetting201() {
        return GlobalSettingsImpl.getString(201);
    }

    public static String getStringSetting227() {
        return GlobalSettingsImpl.getString(227);
    }

    public static void addListener(SettingsListener settingsListener) {
        // Null listeners are ignored. Listeners are held weakly, so the caller must keep its own
        // strong reference or callbacks may stop.
        SettingsObservers.addListener(settingsListener);
    }

    public static boolean getBooleanByKey(String key) {
        int index = SettingKeys.indexOf(key);
        if (index != -1) {
            return GlobalSettingsImpl.getBoolean(index);
        }
        o0.d("GlobalSettings", "get failure, invalid key %s", key);
        // An unknown key returns false, which looks the same as a stored false.
        return false;
    }

    public static int getIntByKey(String key) {
        int index = SettingKeys.indexOf(key);
        if (index != -1) {
            return GlobalSettingsImpl.getInt(index);
        }
        o0.d("GlobalSettings", "get failure, invalid key %s", key);
        // An unknown key returns 0; a known key with non-integer text still throws
        // NumberFormatException.
        return 0;
    }

    public static float getFloatByKey(String key) {
        int index = SettingKeys.indexOf(key);
        if (index != -1) {
            // For example, stored "1.5" gives 1.5f; a null value throws NullPointerException.
            return GlobalSettingsImpl.getFloat(index);
        }
        o0.d("GlobalSettings", "get failure, invalid key %s", key);
        return 0.0F;
    }

    public static String getStringByKey(String key) {
        int index = SettingKeys.indexOf(key);
        if (index != -1) {
            return GlobalSettingsImpl.getString(index);
        }
        o0.d("GlobalSettings", "get failure, invalid key %s", key);
        // An unknown key returns an empty string, while a known key returns whatever the store
        // holds.
        return "";
    }
}
