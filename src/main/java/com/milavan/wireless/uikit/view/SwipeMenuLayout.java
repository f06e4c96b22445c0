package com.milavan.wireless.uikit.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row whose first child is the content and whose other children are a menu hidden beside it.
 * Dragging sideways (or smoothExpand) slides the content away to show the menu; smoothClose and
 * quickClose hide it. With left swipe the menu sits on the right, else on the left.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Neither method runs when the animation was cancelled by another animation or by quickClose.
     */
    public interface AnimEndListener {
        void onCloseAnimationEnd();

        void onExpendAnimationEnd();
    }

    private boolean mSwipeEnable = true;
    private boolean mLeftSwipe = true;
    private boolean mExpand;
    private int mMenuWidth;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;
    /**
     * Horizontal distance a finger must move before a drag begins.
     */
    private final int mTouchSlop;
    private ValueAnimator mAnimator;
    private AnimEndListener mAnimEndListener;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isSwipeEnable() {
        return mSwipeEnable;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
    }

    /**
     * The menu's side is set in onLayout, so the layout must run again.
     */
    public void setLeftSwipe(boolean leftSwipe) {
        mLeftSwipe = leftSwipe;
        requestLayout();
    }

    public boolean isExpand() {
        return mExpand;
    }

    /**
     * This listener gets both the expand end and the close end.
     */
    public void setCloseAnimEndListener(AnimEndListener listener) {
        mAnimEndListener = listener;
    }

    public void smoothExpand() {
        animateTo(true);
    }

    public void smoothClose() {
        animateTo(false);
    }

    public void quickClose() {
        if (mAnimator != null) {
            // Cancel first, or the running animation would keep scrolling after the jump to 0.
            mAnimator.cancel();
        }
        mExpand = false;
        scrollTo(0, 0);
    }

    private int expandedScrollX() {
        // Scroll offset with the menu fully shown: the menu width when it is on the right, minus
        // it when on the left. A 200 px menu gives 200 or -200.
        return mLeftSwipe ? mMenuWidth : -mMenuWidth;
    }

    private void animateTo(final boolean expand) {
        if (mAnimator != null) {
            // Only one animator runs at a time. The cancelled one sets mCancelled and skips its
            // end callback.
            mAnimator.cancel();
        }
        // Set at the start, so isExpand reports the target while the animation runs.
        mExpand = expand;
        // Starts from the current scroll, so a drag or an interrupted animation continues without
        // a jump. It always takes 300 ms.
        mAnimator = ValueAnimator.ofInt(getScrollX(), expand ? expandedScrollX() : 0);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Per animation, because cancel() is followed by onAnimationEnd on the same listener.
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCancelled || mAnimEndListener == null) {
                    return;
                }
                if (expand) {
                    mAnimEndListener.onExpendAnimationEnd();
                } else {
                    mAnimEndListener.onCloseAnimationEnd();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row takes the spec's width in any mode. The content gets that exact width, and each
        // menu child gets the width it wants.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children add neither width nor height.
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The role goes by child index, so if child 0 is GONE, child 1 still counts as menu.
            int childWidthSpec = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            measureChild(child, childWidthSpec, heightMeasureSpec);
            if (i > 0) {
                mMenuWidth += child.getMeasuredWidth();
            }
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // Menu children sit side by side past the right edge, or ending at x 0 on the left. With
        // width 1080 and menus of 100 and 150: 1080 to 1180 and 1180 to 1330, or -250 to -150 and
        // -150 to 0.
        int menuLeft = mLeftSwipe ? width : -mMenuWidth;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                child.layout(0, 0, width, child.getMeasuredHeight());
            } else {
                child.layout(menuLeft, 0, menuLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
                menuLeft += child.getMeasuredWidth();
            }
        }
        // Re-applies the expanded offset after a layout, since menu width or side may have
        // changed. It is skipped while animating so the animation isn't cut short.
        if (mExpand && (mAnimator == null || !mAnimator.isRunning())) {
            scrollTo(expandedScrollX(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swipe off, children get every touch.
        if (!mSwipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel past the slop starts a drag, and the parent is then kept
                // from stealing the gesture.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Once dragging, the rest of the gesture goes to onTouchEvent. mLastX still holds the down
        // point, so the first move catches up the whole distance.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // Claims the gesture when no child took the down event.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left raises the scroll. It is clamped to [0, menu] for left
                // swipe and [-menu, 0] otherwise. With a 240 px menu, 250 becomes 240.
                int scrollX = getScrollX() + (int) (mLastX - ev.getX());
                int min = mLeftSwipe ? 0 : -mMenuWidth;
                int max = mLeftSwipe ? mMenuWidth : 0;
                scrollTo(Math.max(min, Math.min(max, scrollX)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // On release or cancel, the row expands when more than a third of the menu shows:
                // over 80 px for a 240 px menu.
                animateTo(Math.abs(getScrollX()) > mMenuWidth / 3);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
