/*
 * Pull-to-refresh layout that lets clearly horizontal swipes through to its children instead of
 * intercepting them. It logs exceptions from the parent's layout pass instead of throwing them.
 */
package com.milavan.wireless.global.main.fragment.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.uikit.view.feature.PtrBirdWithSecondFloorFrameLayout;

public class GlobalHandleReflictPtrFrameLayout extends PtrBirdWithSecondFloorFrameLayout {

    private float downX;
    /**
     * Platform touch slop in pixels: a move must travel farther than this to count as a swipe.
     */
    private int mTouchSlop;

    public GlobalHandleReflictPtrFrameLayout(Context context) {
        this(context, null);
    }

    public GlobalHandleReflictPtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalHandleReflictPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration conf = ViewConfiguration.get(context);
        mTouchSlop = conf.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel from the down point is checked. With a slop of 16 px and
                // a down at x=100, a move at x=120 gives 20 and is not intercepted, while a move
                // at x=110 falls through to super.
                float dx = e.getX() - downX;
                // 横向滑动超过阈值时不拦截，交给子控件处理
                if (Math.abs(dx) > mTouchSlop) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            // A layout failure is logged and swallowed instead of propagating up the view
            // hierarchy.
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {
            MilavanLogger.e("HandleReflictPtrFrameLayout", "onLayout error", e);
        }
    }
}
