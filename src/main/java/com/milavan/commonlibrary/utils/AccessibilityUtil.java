package com.milavan.commonlibrary.utils;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/** Accessibility state of the device. */
public class AccessibilityUtil {

    /** Whether a screen reader is on: accessibility with touch exploration enabled. */
    public static boolean isScreenReaderEnabled(Context context) {
        // A null context reads as no screen reader instead of failing.
        if (context == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Enabled alone is not enough, since other accessibility services turn it on without touch
        // exploration.
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
