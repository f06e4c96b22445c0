/*
 * Frame layout used as the bridge's overlay. On becoming visible in overlay mode it posts one
 * BringToFrontTask, and on any other visibility it cancels that task, so at most one raise is
 * queued.
 */
package com.uc.media;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 覆写层
 */
final class OverlayView extends FrameLayout {

    /**
     * 媒体控制器(Bridge)
     */
    final MediaControllerBridge             bridge;

    /**
     * 待执行指令
     */
    Runnable                                pendingRunnable;

    /**
     * 创建覆写层
     *
     * @param _bridge 媒体控制器(Bridge)
     * @param ctx     上下文
     */
    public OverlayView(MediaControllerBridge _bridge, Context ctx) {
        super(ctx);
        bridge = _bridge;
    }

    @Override
    protected final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // The null check keeps repeated VISIBLE callbacks from queuing a second task;
            // BringToFrontTask resets the field when it runs.
            if(bridge.overlayMode && pendingRunnable == null) {
                pendingRunnable = new BringToFrontTask(this);
                bridge.handler.post(pendingRunnable);
            }
        } else {
            if(pendingRunnable != null) {
                bridge.handler.removeCallbacks(pendingRunnable);
                pendingRunnable = null;
            }
        }
    }

}
