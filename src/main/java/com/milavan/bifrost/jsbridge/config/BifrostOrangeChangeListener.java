package com.milavan.bifrost.jsbridge.config;

import android.content.Context;

import java.util.Map;

/** Told when a watched Orange namespace changes. */
public interface BifrostOrangeChangeListener {
    /**
     * context is the application, not a screen.
     */
    void onConfigUpdate(String nameSpace, Map<String, String> configMap, Context context);
}
