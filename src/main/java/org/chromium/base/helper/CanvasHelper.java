package org.chromium.base.helper;

import android.graphics.Canvas;

/**
 * Canvas queries used by the debug overlays.
 */
public final class CanvasHelper {
    private CanvasHelper() {
    }

    public static boolean isHardwareAccelerated(Canvas canvas) {
        // A null canvas counts as not hardware accelerated rather than throwing.
        return canvas != null && canvas.isHardwareAccelerated();
    }
}
