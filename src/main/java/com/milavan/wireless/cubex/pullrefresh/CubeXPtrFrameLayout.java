/*
 * Pull-to-refresh container that stops claiming a gesture once the finger has moved sideways past
 * the system touch slop, so horizontally scrolling children keep it. Every other event goes
 * through the inherited intercept logic.
 */
package com.milavan.wireless.cubex.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;

/**
 * 横向滑动超过阈值时不拦截事件，避免下拉刷新控件与横向滑动冲突
 */
public class CubeXPtrFrameLayout extends PtrBirdFrameLayout {

    private float lastTouchX;

    private int mTouchSlop;

    public CubeXPtrFrameLayout(Context context) {
        this(context, null);
    }

    public CubeXPtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CubeXPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration conf = ViewConfiguration.get(context);
        mTouchSlop = conf.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = e.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                final float eventX = e.getX();
                float xDiff = Math.abs(eventX - lastTouchX);
                // The distance is measured from the touch-down point, not from the previous move.
                // With a slop of 24 px, a down at x=100 followed by a move at x=130 gives 30, so
                // the event is left to the children.
                if (xDiff > mTouchSlop) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
