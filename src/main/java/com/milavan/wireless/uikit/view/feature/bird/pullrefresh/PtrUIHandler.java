package com.milavan.wireless.uikit.view.feature.bird.pullrefresh;

import unnamed.RefreshPositionInfo;

/** Follows the pull-to-refresh states and the header's position (the header draws itself by them). */
public interface PtrUIHandler {
    /**
     * onUIPositionChange comes first for each move. onUIReset follows only when the header has
     * come back to 0.
     */
    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, RefreshPositionInfo positionInfo);
}
