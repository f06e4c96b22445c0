/*
 * Exposes the internal Settings object through the exported Settings interface, passing every
 * typed lookup and its default straight to the wrapped settings.
 */
package com.uc.media.glue;

import com.uc.webview.export.media.Settings;

final class SettingsAdapter implements Settings {

    final com.uc.media.Settings settings;

    SettingsAdapter(com.uc.media.Settings _settings) {
        settings = _settings;
    }

    @Override
    public final boolean get(String name, boolean defval) {
        return settings.get(name, defval);
    }

    @Override
    public final int get(String name, int defval) {
        return settings.get(name, defval);
    }

    @Override
    public final float get(String name, float defval) {
        return settings.get(name, defval);
    }

    @Override
    public final String get(String key, String defval) {
        return settings.get(key, defval);
    }

}
