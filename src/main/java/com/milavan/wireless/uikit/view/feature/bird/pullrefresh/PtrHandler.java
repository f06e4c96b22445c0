package com.milavan.wireless.uikit.view.feature.bird.pullrefresh;

import android.view.View;

/** Decides whether the content may be pulled to refresh, and does the refresh. */
public interface PtrHandler {
    /**
     * Asked on each downward move until a drag starts. Null content or header is never passed.
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * Called after the UI handlers' onUIRefreshBegin. The refresh ends when refreshComplete is
     * called.
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
