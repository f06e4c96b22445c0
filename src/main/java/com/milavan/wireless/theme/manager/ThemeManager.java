package com.milavan.wireless.theme.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The colours of the theme in force, by the names templates give them ("color/primary"). Nothing in
 * the app installs a theme yet, so until one is applied no name has a theme colour and callers
 * fall back to the app's colour resources (ColorResolver).
 */
public class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    /**
     * ConcurrentHashMap lets any thread read while a theme is applied. It rejects null keys, so
     * getThemeColor checks the name first.
     */
    private final Map<String, String> themeColors = new ConcurrentHashMap<>();

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /** Puts a theme in force: its colours ("#RRGGBB") by name; null or empty clears it. */
    public void applyTheme(Map<String, String> colors) {
        // Clear and putAll are two steps, so a reader in between sees no colour and falls back to
        // resources.
        themeColors.clear();
        if (colors != null) {
            themeColors.putAll(colors);
        }
    }

    /** The theme's colour for name, or null when the theme gives none. */
    public String getThemeColor(String name) {
        return name == null ? null : themeColors.get(name);
    }
}
