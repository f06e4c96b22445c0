/*
 * Deferred step that clears the overlay's pending task, then raises the overlay above its siblings
 * only in overlay mode while the view has a parent and a window token.
 */
package com.uc.media;

import com.uc.media.util.UcMediaLog;

/**
 * 将显示层带到最前端
 */
final class BringToFrontTask implements Runnable {

    /**
     * 覆写层
     */
    final OverlayView           self;

    BringToFrontTask(OverlayView _self) {
        self = _self;
    }

    @Override
    public final void run() {
        self.pendingRunnable = null;
        if(self.bridge.overlayMode && self.getParent() != null && self.getWindowToken() != null) {
            UcMediaLog.verbose(self.bridge.logTag, "bringToFront");
            self.bringToFront();
        }
    }

}
