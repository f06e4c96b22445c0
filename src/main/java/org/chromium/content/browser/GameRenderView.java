package org.chromium.content.browser;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The surface a game page renders into, placed beneath the container's other views. With the
 * overlay enabled its surface sits above the window as a media overlay.
 */
final class GameRenderView extends SurfaceView {
    GameRenderView(Context context) {
        super(context);
    }

    void setOverlayEnabled(boolean enabled) {
        // Takes effect only if called before the view's window is attached to the window manager.
        setZOrderMediaOverlay(enabled);
    }
}
