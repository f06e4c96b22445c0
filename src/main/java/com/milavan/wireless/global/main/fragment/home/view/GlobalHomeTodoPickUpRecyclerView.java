/*
 * RecyclerView that stops every move event at dispatch, so neither the list nor its items see it.
 * Down, up and cancel events still pass through, so taps on items keep working.
 */
package com.milavan.wireless.global.main.fragment.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GlobalHomeTodoPickUpRecyclerView extends RecyclerView {

    public GlobalHomeTodoPickUpRecyclerView(Context context) {
        super(context);
    }

    public GlobalHomeTodoPickUpRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GlobalHomeTodoPickUpRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 吞掉滑动事件，列表自身不滚动
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Returning true marks the move as consumed without handing it to the RecyclerView's
            // own scrolling logic.
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
