/*
 * Keeps a static registry, keyed by integer surface id, of EmbedSurface objects that pair a native
 * embed surface with an Android view container, and paints that container into the surface.
 * createEmbedSurface gets a native handle, builds an EmbedSurfaceView and EmbedSurface, sizes it
 * and registers it; resize, invalidate, draw and release later look the surface up by id.
 * invalidateEmbedSurface raises invalidateCount, and the hardware draw path updates native code
 * and repaints only while invalidateCount is ahead of frameCount. The software path renders the
 * view into an ARGB_8888 bitmap and hands that to native code. Most entry points assert they run
 * on the main looper, which is what keeps the unsynchronized map and counters consistent.
 */
package org.chromium.content.browser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Iterator;

import org.chromium.base.DebugFlags;
import org.chromium.base.KLog;
import org.chromium.base.TraceEvent;

public class EmbedSurfaceManager {
    /**
     * Reserved id meaning "no surface": the public methods assert it is never passed in, and
     * getSurface returns null for it.
     */
    public static final int NO_SURFACE_ID = 0;

    /**
     * Gates the verbose debug logs and the debug outline drawn over each hardware frame.
     */
    static final boolean sDebug = DebugFlags.debugLogging;

    /**
     * generateId pre-increments this counter, so the first id handed out is 1 and is distinct from
     * NO_SURFACE_ID.
     */
    private static long sNextId = 0;
    /**
     * Used only when sDebug is set, to stroke a translucent 10-pixel-wide X across each
     * hardware-drawn frame.
     */
    private static final Paint sOutlinePaint;

    static {
        sOutlinePaint = new Paint();
        sOutlinePaint.setColor(Color.argb(0x50, 0x00, 0x00, 0x64));
        sOutlinePaint.setStrokeWidth(10.0f);
    }

    /**
     * Raw map from boxed Integer surface id to EmbedSurface, with no synchronization; lookups box
     * the int id, so they match keys that createEmbedSurface stored.
     */
    private static HashMap surfaces = new HashMap();
    /**
     * Notified after the first hardware draw of a surface or the first draw after a resize; while
     * null, no notification is sent.
     */
    private static SurfaceDrawListener sDrawListener;

    public static void setDrawListener(SurfaceDrawListener listener) {
        sDrawListener = listener;
    }

    public static long generateId() {
        assert Looper.getMainLooper() == Looper.myLooper();
        return ++sNextId;
    }

    /**
     * Per id this works like get-or-create: if the id is already registered, no native surface is
     * made and true is returned. In both cases target is then added to the container. If native
     * creation returns 0, nothing is registered, no view is attached and false is returned.
     */
    public static boolean createEmbedSurface(long webViewPtr, int surfaceId, int width, int height, View target,
            ViewGroup container, boolean canHoldSelection, EmbedSurfaceClient client) {
        assert surfaceId != NO_SURFACE_ID;
        assert webViewPtr != 0;
        assert Looper.getMainLooper() == Looper.myLooper();
        boolean result = false;
        EmbedSurface surface = (EmbedSurface) surfaces.get(surfaceId);
        result = surface != null;
        if (surface == null) {
            TraceEvent.begin("EmbedSurface::CreateEmbedSurface", null);
            if (sDebug)
                KLog.debug("EmbedSurfaceManager", "CreateEmbedSurface id=" + surfaceId + ", size:" + width + "x" + height
                        + ", gpu mode: ");
            // A zero handle means native creation failed.
            long id = nativeCreateEmbedSurface(webViewPtr, surfaceId);
            if (id != 0) {
                EmbedSurfaceView curView = new EmbedSurfaceView(container.getContext(), surfaceId);
                surface = new EmbedSurface();
                surface.init(id, surfaceId, curView, container, canHoldSelection, client);
                // The initial size is pushed to native code before the surface is visible in the
                // registry.
                resizeSurface(surface, width, height);
                surfaces.put(surfaceId, surface);
                result = true;
            }
            TraceEvent.end("EmbedSurface::CreateEmbedSurface", null);
        }

        // NOTE: attach view.
        if (null != surface && null != surface.container) {
            // This also runs for an already registered surface, so each call adds target to the
            // container again; -1 is MATCH_PARENT for both dimensions.
            surface.container.addView(target, new FrameLayout.LayoutParams(-1, -1));
        }
        if (result)
            KLog.info("EmbedSurfaceManager", "CreateEmbedSurface succeeded, id=" + surfaceId);
        else
            KLog.error("EmbedSurfaceManager", "CreateEmbedSurface failed, id=" + surfaceId);
        return result;
    }

    /**
     * Unlike createEmbedSurface, this goes through EmbedSurfaceView.addContentView, so the stored
     * container must be an EmbedSurfaceView. An unknown id is silently ignored.
     */
    public static void attachView(int surfaceId, View target) {
        assert surfaceId != NO_SURFACE_ID;
        assert Looper.getMainLooper() == Looper.myLooper();
        EmbedSurface surface = (EmbedSurface) surfaces.get(surfaceId);
        if (surface != null && surface.container != null) {
            ((EmbedSurfaceView)(surface.container)).addContentView(target);
        }
    }

    public static EmbedSurface getSurface(int surfaceId) {
        assert Looper.getMainLooper() == Looper.myLooper();
        // NO_SURFACE_ID is answered with null here rather than tripping an assertion.
        if (surfaceId == NO_SURFACE_ID) return null;
        return (EmbedSurface) surfaces.get(surfaceId);
    }
    
	public static FrameLayout getContainer(int surfaceId) {
        assert surfaceId != NO_SURFACE_ID;
        assert Looper.getMainLooper() == Looper.myLooper();
        EmbedSurface surface = (EmbedSurface) surfaces.get(surfaceId);
        return surface == null ? null : surface.container;
	}

    /**
     * An unknown id is ignored; otherwise the change-only logic of resizeSurface applies.
     */
    public static void resizeEmbedSurface(int surfaceId, int width, int height) {
        assert surfaceId != NO_SURFACE_ID;
        assert Looper.getMainLooper() == Looper.myLooper();
        EmbedSurface surface = (EmbedSurface) surfaces.get(surfaceId);
        if (surface != null) {
            resizeSurface(surface, width, height);
        }
    }

    /**
     * Does nothing when the size is unchanged. resized becomes true only if the old size was
     * positive on both axes, so sizing from 0x0 to 800x600 leaves it false, while 800x600 to
     * 1024x600 sets it true. The hardware draw path reads the flag, fires the listener and clears
     * it. Native code is told the new size before the fields change.
     */
    private static void resizeSurface(EmbedSurface surface, int width, int height) {
        if (width != surface.width || height != surface.height) {
            TraceEvent.begin("EmbedSurface::ResizeEmbedSurface", null);
            if (sDebug)
                KLog.debug("EmbedSurfaceManager", "ResizeEmbedSurface id=" + surface.id + ", size:" + surface.width + "x"
                        + surface.height + " -> " + width + "x" + height);
            nativeSetEmbedSurfaceSize(surface.id, width, height);
            surface.resized = (surface.width > 0 && surface.height > 0);
            surface.width = width;
            surface.height = height;
            TraceEvent.end("EmbedSurface::ResizeEmbedSurface", null);
        }
    }

    /**
     * The entry is removed from the map first, so later draw, resize or invalidate calls for this
     * id become no-ops. The view references are cleared before the Java-side release, and the
     * native surface is released last.
     */
    public static void releaseEmbedSurface(int surfaceId) {
        assert surfaceId != NO_SURFACE_ID;
        assert Looper.getMainLooper() == Looper.myLooper();
        EmbedSurface surface = (EmbedSurface) surfaces.get(surfaceId);
        if (surface != null) {
            TraceEvent.begin("EmbedSurface::ReleaseEmbedSurface", null);
            if (sDebug) KLog.debug("EmbedSurfaceManager", "ReleaseEmbedSurface id=" + surface.id);
            surfaces.remove(surfaceId);
            surface.container = null;
            surface.hostView = null;
            surface.release();
            nativeReleaseEmbedSurface(surface.id);
            TraceEvent.end("EmbedSurface::ReleaseEmbedSurface", null);
        }
    }

    public static void invalidateEmbedSurface(int surfaceId) {
        assert surfaceId != NO_SURFACE_ID;
        assert Looper.getMainLooper() == Looper.myLooper();
        EmbedSurface surface = (EmbedSurface) surfaces.get(surfaceId);
        if (surface != null) {
            TraceEvent.begin("EmbedSurface::InvalidateEmbedSurface", null);
            if (sDebug)
                KLog.debug("EmbedSurfaceManager", "EmbedSurface::InvalidateEmbedSurface" + ", drawCount="
                        + surface.drawCount + ", surfaceInvalidateCount:" + surface.invalidateCount + ", surfaceFrameCount:"
                        + surface.frameCount);
            // Raising invalidateCount above frameCount is what marks a frame as pending for
            // drawEmbedSurface; invalidating hostView then schedules the view draw that leads
            // there.
            surface.invalidateCount += 1;
            surface.hostView.invalidate();
            TraceEvent.end("EmbedSurface::InvalidateEmbedSurface", null);
        }
    }

    /**
     * Forwards to every registered surface. Unlike the other entry points it has no main-looper
     * assertion, and its logs are not gated by sDebug.
     */
    public static void onLowMemory(int level) {
        TraceEvent.begin("EmbedSurface::OnLowMemory", null);
        KLog.debug("EmbedSurfaceManager", "EmbedSurface::OnLowMemory, level=" + level
		        + ", count=" + surfaces.size());
        for (Iterator it = surfaces.values().iterator(); it.hasNext();) {
            EmbedSurface surface = (EmbedSurface) it.next();
            KLog.debug("EmbedSurfaceManager", "EmbedSurface::OnLowMemory, id=" + surface.id
                    + ", surface=" + surface.outputSurface);
            surface.onLowMemory();
        }
        TraceEvent.end("EmbedSurface::OnLowMemory", null);
    }

    /**
     * Returns true only when the hardware path could draw. It returns pendingDraw when the surface
     * could not draw yet, and false for an unknown id, a zero-sized view, no pending frame, or the
     * software path.
     */
    public static boolean drawEmbedSurface(int surfaceId, View view, boolean onHWCanvas, Bitmap softBitmap,
            boolean consume) {
        assert surfaceId != NO_SURFACE_ID;
        assert Looper.getMainLooper() == Looper.myLooper();
        boolean result = false;
        EmbedSurface surface = (EmbedSurface) surfaces.get(surfaceId);
        // The view's current size drives the surface size; with zero width or height nothing is
        // resized or drawn.
        int width = view.getWidth();
        int height = view.getHeight();
        if (surface != null && width > 0 && height > 0) {
            TraceEvent.begin("EmbedSurface::DrawEmbedSurface", null);
            if (sDebug)
                KLog.debug("EmbedSurfaceManager", "DrawEmbedSurface id=" + surfaceId + ", size:" + view.getWidth()
                        + "x" + view.getHeight() + ", draw count:" + surface.drawCount
                        + ", isSurfaceNeedDraw=" + (surface.invalidateCount > surface.frameCount) + ", isSurfaceCanDraw="
                        + surface.canDraw());

            ((EmbedSurfaceView)(surface.container)).setConsume(consume);
            // Runs on every draw, so the native size follows the view's layout size.
            resizeSurface(surface, width, height);

            if (onHWCanvas) {
                // Draws only when an invalidation is pending and, if consume is set, only for the
                // very first frame. Example: invalidateCount 3, frameCount 2, drawCount 5 and
                // consume true is skipped and returns false; with consume false it proceeds.
                if (surface.invalidateCount > surface.frameCount && (surface.drawCount == 0 || !consume)) {
                    if (surface.canDraw()) {
                        TraceEvent.begin("EmbedSurface::UpdateEmbedSurface", null);
                        boolean forceInvalidate = false;
                        if (surface.invalidateCount > surface.frameCount) {
                            if (sDebug)
                                KLog.debug("EmbedSurfaceManager", "EmbedSurface::UpdateEmbedSurface, drawCount="
                                        + surface.drawCount + ", surfaceInvalidateCount:" + surface.invalidateCount
                                        + ", surfaceFrameCount:" + surface.frameCount + ", forceInvalidate:"
                                        + forceInvalidate);
                            // frameCount catches up only when native code was actually updated.
                            // Without an output surface or container the invalidation stays
                            // pending, so a later draw retries.
                            if (surface.outputSurface != null && surface.container != null) {
                                nativeUpdateEmbedSurface(surface.id);
                                // Update the surfaceFrameCount
                                surface.frameCount = surface.invalidateCount;
                            }
                        }
                        TraceEvent.end("EmbedSurface::UpdateEmbedSurface", null);
                        // With skipDraw set, painting is skipped, but the listener and redraw
                        // logic below still run and true is returned.
                        if (!surface.skipDraw) {
                            TraceEvent.begin("EmbedSurface::drawToSurface", null);
                            Canvas viewCanvas = null;
                            Surface curSurface = surface.outputSurface;
                            // lockCanvas(null) marks the whole surface dirty, so every pixel is
                            // repainted each frame.
                            if (DebugFlags.hardwareCanvas) {
                                viewCanvas = curSurface.lockHardwareCanvas();
                            } else {
                                viewCanvas = curSurface.lockCanvas(null);
                            }
                            try {
                                if (sDebug) {
                                    KLog.debug("EmbedSurfaceManager", "EmbedSurface::DrawToSurface, canvas:"
                                            + viewCanvas.getWidth() + "x" + viewCanvas.getHeight() + ", view:"
                                            + view.getWidth() + "x" + view.getHeight());
                                }
                                // Clearing to transparent keeps pixels of the previous frame from
                                // showing through transparent areas of the container.
                                viewCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                surface.container.draw(viewCanvas);
                                // Draw outlines
                                if (sDebug) {
                                    // Draw 'x'
                                    viewCanvas.drawLine(0, 0, viewCanvas.getWidth(), viewCanvas.getHeight(), sOutlinePaint);
                                    viewCanvas.drawLine(viewCanvas.getWidth(), 0, 0, viewCanvas.getHeight(), sOutlinePaint);
                                }
                                // Counted only after the container drew without throwing; a count
                                // of 1 is what triggers the first-draw notification below.
                                ++surface.drawCount;
                            } finally {
                                TraceEvent.begin("EmbedSurface::UnlockCanvasAndPost", null);
                                // Runs in finally so the Surface is posted and unlocked even if
                                // drawing threw; otherwise it would stay locked and later
                                // lockCanvas calls would fail.
                                surface.outputSurface.unlockCanvasAndPost(viewCanvas);
                                TraceEvent.end("EmbedSurface::UnlockCanvasAndPost", null);
                            }
                            TraceEvent.end("EmbedSurface::drawToSurface", null);
                        }
                        // Post a redraw after the first draw or after a resize.
                        if (surface.resized || surface.drawCount == 1) {
                            if (sDrawListener != null) {
                                sDrawListener.onSurfaceDrawn();
                            }
                            if (null != surface.container) {
                                // Redraws the first child if there is one, else the container
                                // itself, on the next animation frame.
                                View target = (surface.container.getChildCount() > 0) ? surface.container.getChildAt(0) : surface.container;
                                target.postInvalidateOnAnimation();
                            }
                            surface.resized = false;
                        }
                        result = true;
                    } else {
                        // The surface cannot draw yet, so a retry is scheduled for the next frame.
                        // frameCount is left unchanged, so the invalidation stays pending.
                        if (null != surface.container) {
                            View target = (surface.container.getChildCount() > 0) ? surface.container.getChildAt(0) : surface.container;
                            target.postInvalidateOnAnimation();
                        }
                        result = surface.pendingDraw;
                    }
                }
            }
            // Software draw fall back.
            else {
                if (!surface.skipDraw) {
                    if (softBitmap != null) {
                        // A caller bitmap is adopted only if it matches the view size and is
                        // ARGB_8888; it is not drawn into here. A mismatched one leaves
                        // surface.bitmap as it was.
                        if (softBitmap.getWidth() == view.getWidth() && softBitmap.getHeight() == view.getHeight()
                                && softBitmap.getConfig() == Bitmap.Config.ARGB_8888) {
                            surface.bitmap = softBitmap;
                        }
                    } else {
                        if (surface.bitmap == null || surface.bitmap.getWidth() != view.getWidth()
                                || surface.bitmap.getHeight() != view.getHeight()) {
                            int width2 = view.getWidth();
                            int height2 = view.getHeight();
                            Bitmap.Config config = Bitmap.Config.ARGB_8888;
                            TraceEvent.begin("EmbedSurface::CreateBitmap", null);
                            Bitmap b = null;
                            try {
                                long beginTime = System.nanoTime();
                                b = Bitmap.createBitmap(width2, height2, config);
                                long endTime = System.nanoTime();
                                long deltaTime = endTime - beginTime;
                                if (sDebug)
                                    KLog.debug("EmbedSurfaceManager", "CreateBitmap, Time:" + deltaTime / 1E6
                                            + "ms, Size:" + width2 + "x" + height2);
                            } catch (OutOfMemoryError out) {
                                // On allocation failure b stays null, so no bitmap is sent to
                                // native code for this frame.
                                KLog.warn("EmbedSurfaceManager", "Error allocating bitmap");
                            } catch (Throwable throwable) {
                                KLog.error("EmbedSurfaceManager", "Error allocating bitmap " + throwable.toString());
                            }
                            TraceEvent.end("EmbedSurface::CreateBitmap", null);
                            surface.bitmap = b;
                        }
                        if (surface.bitmap != null) {
                            // Here the view itself, not the container, is drawn, after clearing
                            // the bitmap to transparent.
                            Canvas viewCanvas = new Canvas(surface.bitmap);
                            viewCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            view.draw(viewCanvas);
                        }
                    }
                }
                // The bitmap is handed to native code; one allocated here is then recycled at
                // once, so for every frame without a caller bitmap a new one is allocated.
                boolean callerBitmap = softBitmap != null && surface.bitmap == softBitmap;
                // The softBitmap parameter is reused to hold the bitmap that is actually sent.
                softBitmap = surface.bitmap;
                if (softBitmap != null) {
                    nativeUpdateEmbedSurfaceBitmap(surfaceId, softBitmap);
                    if (!callerBitmap) surface.bitmap.recycle();
                    // Clearing the field keeps a recycled bitmap from ever being reused on a later
                    // frame.
                    surface.bitmap = null;
                }
            }
            TraceEvent.end("EmbedSurface::DrawEmbedSurface", null);
        }
        return result;
    }

    private native static SurfaceTexture nativeCreateSurfaceTexture(int i);
    /**
     * Returns the native handle that init stores; 0 signals failure.
     */
    private native static long nativeCreateEmbedSurface(long webViewPtr, int surfaceId);
    /**
     * nativeSetEmbedSurfaceSize, nativeUpdateEmbedSurface and nativeReleaseEmbedSurface receive
     * surface.id, while nativeUpdateEmbedSurfaceBitmap receives the registry key surfaceId.
     */
    private native static void nativeSetEmbedSurfaceSize(int surfaceId, int width, int height);
    private native static void nativeUpdateEmbedSurface(int surfaceId);
    private native static void nativeUpdateEmbedSurfaceBitmap(int surfaceId, Bitmap bitmap);
    private native static void nativeReleaseEmbedSurface(int surfaceId);
    native static boolean nativeIsEmbedSurfaceConsumeLastUpdate(int surfaceId);
}
