/*
 * Manages one shared GameRenderView, created lazily and attached to at most one container at a
 * time; the static container and owner fields record that pairing. attach creates the view once,
 * registers a SurfaceHolder callback on it, and inserts it behind the container's other children.
 * detach and updateVisibility act only when the given container and owner match the recorded pair.
 * Visibility changes swap the view's background and notify native code, and the static surface
 * hooks forward surface creation and destruction to native code.
 */
package org.chromium.content.browser;

import android.content.Context;
import android.graphics.Color;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import org.chromium.base.KLog;

public class GameRenderManager {
    private static ViewGroup container;
    private static GameRenderView renderView;
    private static SurfaceHolder.Callback surfaceCallback;
    private static Object owner;
    /**
     * Read when the view is first created and on each updateVisibility call; changing it later
     * does not reach an existing view's setOverlayEnabled.
     */
    private static boolean overlayEnabled = true;

    static void onSurfaceCreated() {
        nativeSurfaceCreated();
    }

    static void onSurfaceDestroyed() {
        nativeSurfaceDestroyed();
    }

    /**
     * Returns false if the view is attached to a different container. Attaching again to the same
     * container adds nothing; it only hands ownership to the new owner, so a later detach by the
     * previous owner does nothing.
     */
    public static boolean attach(ViewGroup container, Object owner) {
        assert container != null;
        assert owner != null;

        if (GameRenderManager.container != null) {
            if (GameRenderManager.container != container) {
                KLog.warn("GameRenderManager", "GameRenderView already append to other container "
                        + GameRenderManager.container + ", cannot append to " + container + "!");
                return false;
            }

            // Nothing to attach.
            GameRenderManager.owner = owner;

            updateVisibility(container, owner, View.VISIBLE);

            return true;
        }

        Context context = container.getContext();
        // The view and its callback are created once and reused across attach and detach, so the
        // callback is never registered twice.
        if (renderView == null) {
            renderView = new GameRenderView(context);
            // A media-overlay surface stacks above other SurfaceViews in the window but below the
            // normal view content.
            renderView.setZOrderMediaOverlay(true);
            renderView.setBackgroundColor(Color.WHITE);
            // Clearing the background right after setting it leaves the view with no background to
            // start with.
            renderView.setBackgroundResource(0);
            renderView.setOverlayEnabled(overlayEnabled);
            surfaceCallback = new GameRenderSurfaceCallback();

            SurfaceHolder holder = renderView.getHolder();
            holder.addCallback(surfaceCallback);
        }

        // Index 0 places the view behind its siblings. Any other container type throws before the
        // static fields are set, so nothing counts as attached.
        if (container instanceof FrameLayout) {
            container.addView(renderView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (container instanceof AbsoluteLayout) {
            container.addView(renderView, 0, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
                    AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));
        } else {
            throw new IllegalArgumentException("Game container need to be FrameLayout or AbsoluteLayout.");
        }

        GameRenderManager.container = container;
        GameRenderManager.owner = owner;

        updateVisibility(container, owner, View.VISIBLE);

        return true;
    }

    /**
     * A mismatched container or owner is ignored. The view itself is kept for the next attach.
     */
    public static void detach(ViewGroup container, Object owner) {
        assert container != null;
        assert owner != null;

        if (container != GameRenderManager.container || GameRenderManager.owner != owner) {
            return;
        }

        GameRenderManager.container.removeView(renderView);
        GameRenderManager.container = null;
        GameRenderManager.owner = null;
    }

    /**
     * Does nothing unless this exact container and owner hold the view, or while the overlay is
     * disabled; in those cases native code is not notified either.
     */
    public static void updateVisibility(ViewGroup container, Object owner, int visibility) {
        if (GameRenderManager.container == null || GameRenderManager.container != container
                || GameRenderManager.owner != owner) {
            return;
        }

        if (!overlayEnabled) {
            return;
        }

        boolean visible = visibility == View.VISIBLE;
        if (visible) {
            // Visible: no background, so the surface shows through. Any other visibility value
            // sets an opaque white background instead.
            renderView.setBackgroundResource(0);
        } else {
            renderView.setBackgroundColor(Color.WHITE);
        }
        nativeOnVisibilityChanged(visible);
    }

    public static void setOverlayEnabled(boolean enabled) {
        overlayEnabled = enabled;
    }

    private static native void nativeSurfaceCreated();
    private static native void nativeSurfaceDestroyed();
    private static native void nativeOnVisibilityChanged(boolean visible);
    private static native void nativeSetOverlayVideoMode(boolean overlayVideoMode);
    private static native void nativeReattachGameSurface();
    static native void nativeSurfaceChanged(int format, int width, int height, Surface surface);
}
