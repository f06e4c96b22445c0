/*
 * Forwards render-surface lifecycle events for a surface id to native code. For asynchronous
 * destruction it queues a release callback under an increasing request id. When native code later
 * calls releaseSurface with that id, every queued callback up to it is run.
 */
package org.chromium.content.browser;

import android.view.Surface;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.LinkedList;

import org.chromium.base.annotations.CalledByNative;

public class WebViewRenderSurfaceManager {

    /**
     * FIFO queue of PendingSurfaceDestroy items; since ids only grow and items are appended, it is
     * sorted by request id.
     */
    private static LinkedList pendingDestroys = new LinkedList();
    private static int nextRequestId = 1;

    public WebViewRenderSurfaceManager() {
    }

    public static void renderSurfaceCreated(int surfaceId, Surface surface) {
        nativeRenderSurfaceCreated(surfaceId, surface);
    }

    public static void renderSurfaceDestroyed(int surfaceId) {
        nativeRenderSurfaceDestroyed(surfaceId);
    }

    /**
     * The item is queued before native code is asked, so it is already present even if native code
     * calls releaseSurface during the call.
     */
    public static void renderSurfaceDestroyedAsync(int surfaceId, Runnable releaseCallback) {
        int requestId = nextRequestId ++;
        PendingSurfaceDestroy item = new PendingSurfaceDestroy(requestId, releaseCallback);
        pendingDestroys.add(item);
        nativeRenderSurfaceDestroyedASync(surfaceId, requestId);
    }

    public static void renderSurfaceChanged(int surfaceId, int format, int width,  int height, int rotationDegrees,Surface surface) {
        nativeRenderSurfaceChanged(surfaceId, format,  width,  height, rotationDegrees, surface);
    }

    /**
     * Runs and removes, in order, every queued callback whose id is at or below requestId, so one
     * acknowledgement also completes earlier requests. With ids 3, 4 and 5 queued,
     * releaseSurface(4) runs 3 and 4 and leaves 5. An exception from a callback is printed, and
     * the item is still removed so the queue keeps draining.
     */
    @CalledByNative
    private static void releaseSurface(long requestId) {
        while (pendingDestroys.size() > 0) {
            PendingSurfaceDestroy item = (PendingSurfaceDestroy)pendingDestroys.getFirst();
            if (item.requestId > requestId) {
                break;
            }

            try {
                item.callback.run();
            } catch (Throwable tx) {
                ThrowableExtension.printStackTrace(tx);
            }

            pendingDestroys.removeFirst();
        }

    }

    private static native void nativeRenderSurfaceCreated(int surfaceId, Surface surface);
    private static native void nativeRenderSurfaceDestroyed(int surfaceId);
    private static native void nativeRenderSurfaceDestroyedASync(int surfaceId, int requestId);
    private static native void nativeRenderSurfaceChanged(int surfaceId, int format, int width,  int height, int rotationDegrees,Surface surface);
}
