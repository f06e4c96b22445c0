package com.milavan.wireless.cdss;

import android.content.Context;

import com.milavan.wireless.MilavanApplication;

/** The app's config data store, kept in the "milavan_cdss.pre" preferences that start-up warms. */
public class CDSS {
    private static final String PREFS_NAME = "milavan_cdss.pre";

    /** Forgets every stored config value. */
    public static void reset() {
        // apply() clears the in-memory copy at once and writes to disk in the background.
        MilavanApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
