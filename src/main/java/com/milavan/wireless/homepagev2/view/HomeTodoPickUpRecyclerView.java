/*
 * RecyclerView that cannot be scrolled by dragging. Move events are swallowed at dispatch, while
 * down, up and other events pass through so children still get taps.
 */
package com.milavan.wireless.homepagev2.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HomeTodoPickUpRecyclerView extends RecyclerView {

    public HomeTodoPickUpRecyclerView(Context context) {
        super(context);
    }

    public HomeTodoPickUpRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTodoPickUpRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 彻底禁止用户的滚动
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true for every ACTION_MOVE reports the event as handled without dispatching
        // it. Neither this view's scrolling nor its children see the drag.
        if (ev.getAction() != MotionEvent.ACTION_MOVE) {
            return super.dispatchTouchEvent(ev);
        } else {
            return true;
        }
    }
}
