package org.chromium.content.browser;

/**
 * One asynchronous surface destroy waiting for the native side's acknowledgement: its request id
 * and the callback that releases the surface.
 */
final class PendingSurfaceDestroy {
    /**
     * requestId ties this entry to its acknowledgement; both fields are fixed once set.
     */
    final int requestId;
    final Runnable callback;

    PendingSurfaceDestroy(int requestId, Runnable callback) {
        this.requestId = requestId;
        this.callback = callback;
    }
}
