/*
 * Implements Settings by looking each key up through org.chromium.base.global_settings. The
 * boolean, int and float getters pass only the key, so defaultValue is not used there. The String
 * getter returns defaultValue when the looked-up value is null or empty.
 */
package com.uc.media;

import android.text.TextUtils;

/**
 * Provides a {@link Settings} backed by the global settings.
 */
final class GlobalSettings2 implements Settings {
    @Override
    public final boolean get(String key, boolean defaultValue) {
        return org.chromium.base.global_settings.e.a(key);
    }

    @Override
    public final int get(String key, int defaultValue) {
        return org.chromium.base.global_settings.e.c(key);
    }

    @Override
    public final float get(String key, float defaultValue) {
        return org.chromium.base.global_settings.e.b(key);
    }

    @Override
    public final String get(String key, String defaultValue) {
        String v = org.chromium.base.global_settings.e.d(key);
        return TextUtils.isEmpty(v) ? defaultValue : v;
    }

}
