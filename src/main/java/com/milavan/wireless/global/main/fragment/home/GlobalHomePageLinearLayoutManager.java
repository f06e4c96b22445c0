package com.milavan.wireless.global.main.fragment.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;

/**
 * The global home lists' layout manager: it can scroll smoothly to an item and stop with that
 * item a given offset below the list's top (below the floating header).
 */
public class GlobalHomePageLinearLayoutManager extends LinearLayoutManager {
    private final Context context;

    public GlobalHomePageLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    public void smoothScrollToPositionWithOffset(int position, final int offset) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(context) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Returns how far to move so the item's start lands offset pixels below the box
                // start, whatever the snap preference. For example, box start 0, offset 120 and
                // item start 400 give -280, which moves the item up to 120.
                return boxStart + offset - viewStart;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
