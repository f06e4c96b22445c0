/*
 * Accumulates scroll distance from RecyclerView callbacks and republishes each scroll as an event
 * on the owning DXRecyclerLayout, then forwards every callback to one optional extra listener.
 * onScrolled updates the running offsets and dispatches, while onScrollStateChanged compares
 * against the previous state and, on reaching idle, dispatches a touch event and calls
 * handleScrollIdle. reset returns the shared counters to their starting values.
 */
package com.taobao.android.dinamicx.widget.recycler;

import android.support.v7.widget.RecyclerView;

import com.taobao.android.dinamicx.widget.DXRecyclerLayout;

import unnamed.ScrollEvent;
import unnamed.TouchEventData;

public class ScrollListener extends RecyclerView.OnScrollListener {
    /**
     * One event object is reused for every scroll, so each callback overwrites its fields instead
     * of creating a new event.
     */
    protected ScrollEvent onScrollEvent = new ScrollEvent(5288751146867425108L);
    /**
     * Only one extra listener is held; a later addExtraListener call replaces the earlier one.
     */
    private RecyclerView.OnScrollListener extraOnScrollListener;
    private DXRecyclerLayout recyclerLayout;
    int computeHorizontalScrollOffsetStart = 0;
    int computeVerticalScrollOffsetStart = 0;
    /**
     * Starts at -1, so the idle nudge goes upward if no scroll has been seen since construction or
     * reset.
     */
    int lastDy = -1;
    int oldState = 0;
    /**
     * Running totals of dx and dy; for example, scrolls of dy 30 then -10 leave offsetY at 20.
     */
    int offsetX;
    int offsetY;

    public ScrollListener(DXRecyclerLayout recyclerLayout) {
        this.recyclerLayout = recyclerLayout;
    }

    public void addExtraListener(RecyclerView.OnScrollListener extraOnScrollListener) {
        this.extraOnScrollListener = extraOnScrollListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        recyclerView.getLayoutManager();
        this.lastDy = dy;
        if (!(dy == 0 && dx == 0)) {
            this.offsetX += dx;
            this.offsetY += dy;
        }
        this.onScrollEvent.setDx(dx);
        this.onScrollEvent.setDy(dy);
        this.onScrollEvent.setOffsetX(this.offsetX);
        this.onScrollEvent.setOffsetY(this.offsetY);
        // Without a layout no event is dispatched, but the extra listener below still receives the
        // callback.
        if (this.recyclerLayout != null) {
            this.onScrollEvent.setUserId(this.recyclerLayout.getUserId());
            this.onScrollEvent.setRecyclerLayout(this.recyclerLayout);
            this.recyclerLayout.dispatchEvent(this.onScrollEvent);
        }
        if (this.extraOnScrollListener != null) {
            this.extraOnScrollListener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // A fling (state 2) that has just settled: nudge by one pixel in the last scroll direction
        if (this.oldState == 2 && state == 0) {
            recyclerView.scrollBy(0, this.lastDy > 0 ? 1 : -1);
        }
        if (state == 0) {
            if (this.recyclerLayout != null) {
                this.recyclerLayout.dispatchEvent(new TouchEventData(2691126191158604142L));
                this.recyclerLayout.handleScrollIdle(recyclerView);
            }
        }

        // Stored only after the checks above, so they compare the new state against the one before
        // it.
        this.oldState = state;
        if (this.extraOnScrollListener != null) {
            this.extraOnScrollListener.onScrollStateChanged(recyclerView, state);
        }
    }

    /**
     * Restores the constructor values, so offsets count again from zero and the next idle nudge
     * goes upward until a scroll sets lastDy.
     */
    public void reset() {
        this.oldState = 0;
        this.lastDy = -1;
        this.offsetY = 0;
        this.offsetX = 0;
        this.computeVerticalScrollOffsetStart = 0;
        this.computeHorizontalScrollOffsetStart = 0;
    }
}
