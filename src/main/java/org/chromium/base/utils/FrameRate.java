/*
 * Reports the default display's refresh rate through DisplayManager, using the context from
 * ContextUtils.c().
 */
package org.chromium.base.utils;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import org.chromium.base.ContextUtils;

/**
 * The refresh rate of the default display, 60 when no display can be read.
 */
final class FrameRate {
    private FrameRate() {
    }

    static float getRefreshRate() {
        if (ContextUtils.c() != null) {
            DisplayManager manager = (DisplayManager) ContextUtils.c().getSystemService(Context.DISPLAY_SERVICE);
            Display display = manager == null ? null : manager.getDisplay(Display.DEFAULT_DISPLAY);
            // A missing context, service or display, or a rate that is not positive, gives the
            // fixed 60.
            if (display != null && display.getRefreshRate() > 0) {
                return display.getRefreshRate();
            }
        }
        return 60.0f;
    }
}
