/*
 * Wraps vertical scrolling of a StaggeredGridLayoutManager to tell a WaterfallLayout when a scroll
 * request hits an edge. The parent consumes the scroll first, and its result decides which flags
 * change. Failures are swallowed and reported as no scroll.
 */
package com.taobao.android.dinamicx.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class ScrollStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    private WaterfallLayout waterfallLayout;

    public ScrollStaggeredGridLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, WaterfallLayout waterfallLayout) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.waterfallLayout = waterfallLayout;
    }

    public ScrollStaggeredGridLayoutManager(int spanCount, int orientation, WaterfallLayout waterfallLayout) {
        super(spanCount, orientation);
        this.waterfallLayout = waterfallLayout;
    }

    @Override // android.support.v7.widget.StaggeredGridLayoutManager
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            int scrollVerticallyBy = super.scrollVerticallyBy(dy, recycler, state);
            if (this.waterfallLayout == null) {
                return scrollVerticallyBy;
            }
            // Zero consumed means the list could not move: dy 50 sets scrolling down, dy -50 sets
            // scrolling up, and dy 0 changes nothing.
            if (scrollVerticallyBy == 0) {
                if (dy > 0) {
                    this.waterfallLayout.setScrollingDown(true);
                    return scrollVerticallyBy;
                } else if (dy >= 0) {
                    return scrollVerticallyBy;
                } else {
                    this.waterfallLayout.setScrollingUp(true);
                    return scrollVerticallyBy;
                }
            } else if (dy == 0) {
                return scrollVerticallyBy;
            } else {
                // The list actually moved in response to a real request, so both edge flags are
                // cleared.
                this.waterfallLayout.setScrollingDown(false);
                this.waterfallLayout.setScrollingUp(false);
                return scrollVerticallyBy;
            }
        } catch (Throwable th) {
            // Any exception from the parent is printed and 0 returned, telling RecyclerView
            // nothing scrolled and leaving the flags unchanged.
            th.printStackTrace();
            return 0;
        }
    }

}
