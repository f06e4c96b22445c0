/*
 * Drives a MediaControllerBridge from container events: container, progress, orientation,
 * thumbnail and bucket changes update bridge fields and refresh layout, either directly or through
 * tasks posted on the bridge's handler. Touches that begin inside the video view are tracked under
 * touchLock, then either dispatched to the side view or queued in pendingTouchEvents when there is
 * none.
 */
package com.uc.media;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.uc.media.util.UcMediaLog;

/**
 * 将容器、方向、缩略图和触摸事件转发给媒体控制器
 */
final class ContainerListener implements MediaControllerListener {

    final MediaControllerBridge bridge;

    ContainerListener(MediaControllerBridge _control) {
        bridge = _control;
    }

    @Override
    public final void onContainerViewChanged() {
        // Ignored while the video view is detached or before layoutReady is set.
        if(bridge.videoView.getParent() != null) {
            if(bridge.layoutReady) {
                UcMediaLog.verbose(bridge.logTag, "onContainerViewChanged");
                bridge.updateContainer();
                bridge.refreshLayout();
                bridge.videoView.requestLayout();
            }
        }
    }

    @Override
    public final void onProgressChanged(int progress) {
        // Progress is kept only with progress enabled, outside fullscreen and while the video view
        // sits under inlineParent.
        if (bridge.progressEnabled && !bridge.fullScreen && bridge.videoView != null && bridge.videoView.getParent() == bridge.inlineParent) {
            bridge.progress = progress;
            bridge.refreshLayout();
        }
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        if (bridge.orientation != orientation) {
            bridge.orientation = orientation;

            // An INVISIBLE bridge first re-applies its stored layout rectangle and offsets through
            // the static refreshLayout.
            if (bridge.getVisibility() == View.INVISIBLE) {
                // 更新布局大小
                MediaControllerBridge.refreshLayout(bridge, bridge.layoutX , bridge.layoutY, bridge.layoutWidth,
                    bridge.layoutHeight, bridge.layoutOffsetX, bridge.layoutOffsetY);
            }

            bridge.refreshLayout();
        }
    }

    @Override
    public final void onThumbnailChanged(Bitmap b) {
        MediaControllerBridge.setThumbnail(bridge, b);
    }

    @Override
    public final void requestRefresh() {
        bridge.handler.post(new DelayedRefreshTask(this));
    }

    @Override
    public final void onBucketChanged() {
        int old = bridge.bucket;
        bridge.bucket = bridge.bucketProvider.getBucket();
        // A refresh is posted only when the old and new buckets fall in different categories;
        // other changes just update the field.
        if (MediaControllerBridge.bucketCategory(old) != MediaControllerBridge.bucketCategory(bridge.bucket)) {
            bridge.handler.post(new BucketChangeTask(this));
        }
    }

    @Override
    public final void onTouch(MotionEvent ev) {
        // trackTouch sees every event; in overlay mode nothing else happens.
        MediaControllerBridge.trackTouch(bridge, ev);

        if(bridge.overlayMode) {
            return;
        }

        synchronized (bridge.touchLock) {
            if(ev.getAction() == MotionEvent.ACTION_DOWN) {
                // A new ACTION_DOWN drops buffered events; a down outside the video view returns
                // without changing the tracking flag.
                bridge.pendingTouchEvents.clear();
                if(isTouchInside(ev)) {
                    bridge.touchTracking = true;
                    if(bridge.touchDownEnabled) {
                        bridge.handleTouchDown();
                    }
                } else {
                    return;
                }
            }
            if(bridge.touchTracking) {
                if(bridge.sideView != null) {
                    // Each event is copied with obtain before it is dispatched or queued.
                    MotionEvent temp = MotionEvent.obtain(ev);
                    MediaControllerBridge.dispatchTouch(bridge, temp);
                } else {
                    bridge.pendingTouchEvents.add(MotionEvent.obtain(ev));
                }

                if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    bridge.touchTracking = false;
                }
            }
        }
    }

    @Override
    public final boolean interceptsTouch(MotionEvent ev) {
        if(bridge.overlayMode || bridge.getVisibility() == View.INVISIBLE) {
            return false;
        }
        return isTouchInside(ev);
    }

    private boolean isTouchInside(MotionEvent ev) {
        if(bridge.videoView == null) {
            return false;
        }

        int[] location = new int[2];
        bridge.videoView.getLocationOnScreen(location);
        // Compares raw screen coordinates with the view's on-screen bounds, with right and bottom
        // excluded: a view at (100, 200) sized 300x150 contains (399, 349) but not (400, 350).
        return new Rect(location[0], location[1], location[0] + bridge.videoView.getWidth(), location[1] + bridge.videoView.getHeight()).contains((int) ev.getRawX(), (int) ev.getRawY());
    }

}
