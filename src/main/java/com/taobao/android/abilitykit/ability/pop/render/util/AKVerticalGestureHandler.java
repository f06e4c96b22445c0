/*
 * Drives a vertical drag on a pop-up view whose host layout forwards touch events here.
 * onInterceptTouchEvent records the DOWN point and claims the gesture once a mostly vertical move
 * passes a slop threshold. onTouchEvent then moves the view's translationY within limits, and on
 * release it picks EXPAND, COLLAPSE or CLOSED and hands that target to IAKGestureAnimation. The
 * Callback decides whether panning is allowed and is told of state changes and blocked closes.
 * setLimits must run before dragging so the bounds are known; mState is ANIMATING until an
 * animation's end Runnable stores the target.
 */
package com.taobao.android.abilitykit.ability.pop.render.util;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AKVerticalGestureHandler implements IGestureHandler {

    public interface Callback {
        /**
         * 回调视图的状态, 取决于视图状态让上层做出一些改变
         */
        void onStateChanged(@NonNull View child, @AKVerticalGestureHandler.State int state);

        /**
         * 在用户尝试关闭视图但视图不想被关闭的时候触发，由构造参数 closeNeedsConfirm 控制是否能被关闭
         */
        void onCloseBlocked(@NonNull View child);

        /**
         * 是否可以拖动
         */
        boolean isPanEnabled();

        /**
         * 是否有下滑动画
         */
        boolean isAnimating();

        boolean canContentViewScrollVertical(int delta);
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({State.INIT, State.EXPAND, State.COLLAPSE, State.CLOSED, State.ANIMATING})
    public @interface State {
        int INIT = 0;

        int EXPAND = 1;
        int COLLAPSE = 2;
        int CLOSED = 3;
        int ANIMATING = 4;
    }

    /**
     * 手势超过临界阈值后切换状态
     * 当手势速度大于动画速度阈值时，根据手势切换逻辑快速拖动切换
     */
    private final float flingVelocityThreshold = 900f;// 手势速突度过临界值时，切换状态

    /**
     * 手势滑动超过此值后关闭 (视图最大高度占比)
     */
    private final float dismissRatio = 0.1f;

    /**
     * 当前状态
     */
    private int mState = State.INIT;

    /**
     * Obtained lazily on the first tracked MOVE and set to null after a release that ended a drag.
     */
    private VelocityTracker mVelocityTracker;

    /**
     * child view初始化view的位置偏移量
     */
    private int translationMaxY;

    /**
     * 视图最大高度
     */
    private int mMaxHeight;

    private final float initialOffset = -1;
    /**
     * Raw screen coordinates are used so that translating the child during the drag does not shift
     * the reference point.
     */
    private float touchDownRawY = -1;
    private float touchDownRawX = -1;
    /**
     * The dragged position is this plus dy, so a drag continues from wherever the view already
     * sat.
     */
    private float startTranslationY = 0;
    /**
     * Vetoes interception when set through setGestureBlocked; every DOWN resets it, so it only
     * affects the gesture in progress.
     */
    boolean gestureBlocked = false;
    /**
     * Set once interception claims a vertical drag; onTouchEvent only moves and releases the view
     * while it is true, and it stays true until the next DOWN.
     */
    boolean dragging = false;
    /**
     * 下拉手势监听
     */
    @NonNull
    private final Callback callback;
    /**
     * 用于分发执行动画实际操作的类
     */
    @NonNull
    private final IAKGestureAnimation animation;

    private boolean closeNeedsConfirm;
    /**
     * Set when a close gesture happens but closeNeedsConfirm holds. The next animation's end
     * Runnable then calls onCloseBlocked and clears it.
     */
    private boolean closeBlockPending;

    public AKVerticalGestureHandler(@NonNull final Callback callback, @NonNull final IAKGestureAnimation animation, final boolean closeNeedsConfirm) {
        this.callback = callback;
        this.closeNeedsConfirm = closeNeedsConfirm;
        this.animation = animation;
    }

    /**
     * The drag range becomes [translationMaxY - maxHeight, translationMaxY]; for example, 600 and
     * 1000 give -400 to 600. The same pair is forwarded to the animation.
     */
    public void setLimits(final int translationMaxY, final int maxHeight) {
        mState = State.INIT; // 用户动态改动视图后重置
        this.translationMaxY = translationMaxY;
        this.mMaxHeight = maxHeight;
        animation.updateLimitSize(translationMaxY, maxHeight);
    }


    @Override
    public boolean onInterceptTouchEvent(@NonNull final MotionEvent event, @Nullable final View child) {
        final int action = event.getActionMasked();
        // DOWN only records the start point and resets the per-gesture flags; returning false
        // leaves the event to the children so taps inside still reach them.
        if (action == MotionEvent.ACTION_DOWN) {
            touchDownRawY = event.getRawY();
            touchDownRawX = event.getRawX();
            startTranslationY = child.getTranslationY();
            dragging = false;
            gestureBlocked = false;
            return false;
        }
        final float dy = event.getRawY() - touchDownRawY;
        final float dx = event.getRawX() - touchDownRawX;
        if (!gestureBlocked && !shouldBlockPan(child, dy)) {
            // The slop multiplier is 5, or 0.8 while the view can still grow and is not EXPAND.
            // With a scaled slop of 8 px, that is 40 px versus 6.4 px.
            float factor = 5f;
            // 视图还能继续展开时，使用较小的滑动阈值
            if (mMaxHeight - translationMaxY > 0 && mState != State.EXPAND) {
                factor = 0.8f;
            }
            final float threshold = factor * ViewConfiguration.get(child.getContext().getApplicationContext()).getScaledTouchSlop();
            if (Math.abs(dy) < threshold) // 未超过滑动阈值
                return false;
            // Ties go to horizontal: a move with dx 20 and dy 20 is not claimed.
            if (Math.abs(dy) <= Math.abs(dx)) // 滑动方向的判定
                return false;
            // Returning true routes the rest of the gesture to the layout's onTouchEvent.
            dragging = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(@NonNull final MotionEvent event, @NonNull final View child) {
        final int action = event.getActionMasked();
        // Positive dy means the finger moved down from the DOWN point.
        final float dy = event.getRawY() - touchDownRawY;
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (dragging) {
                    onRelease(child, dy);
                    touchDownRawY = 0;
                    touchDownRawX = 0;
                    mVelocityTracker = null;
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Every MOVE feeds the tracker so the release velocity reflects the latest motion.
                trackVelocity(event);
                if (dragging) {
                    applyTranslationY(child, dy);
                }
                return dragging;
            }
        }

        return dragging;
    }

    /**
     * Blocks when there is no child, when the callback disables panning, when the content can
     * still scroll by dy (so the inner content scrolls first), when either side is animating, or
     * when the view is expanded and the finger moves up.
     */
    private boolean shouldBlockPan(@Nullable final View child, final float dy) {

        if (child == null)
            return true;
        if (!callback.isPanEnabled() || callback.canContentViewScrollVertical((int) dy) || callback.isAnimating() || animation.isAnimating()) {   // 不能拖动
            return true;
        } else if (mState == State.EXPAND && dy < 0) {  // 位于顶部，不能上拉
            return true;
        }
        return false;
    }

    public void setGestureBlocked(@Nullable View v, boolean blocked) {
        gestureBlocked = blocked;
    }

    private void trackVelocity(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private int getMinTranslationY() {
        return translationMaxY - mMaxHeight;
    }

    private int getMaxTranslationY() {
        return translationMaxY;
    }

    private void applyTranslationY(@NonNull final View child, final float dy) {
        // Clamps start plus dy into the range; with limits 600/1000, a start of 600 and dy -1200
        // gives -600, which is clamped to -400.
        child.setTranslationY(Math.min(getMaxTranslationY(), Math.max(getMinTranslationY(), (dy) + startTranslationY)));
    }

    /**
     * Positive values mean downward motion. The result is 0 when nothing was tracked, which rules
     * out a fling close.
     */
    private float computeYVelocity() {
        if (mVelocityTracker != null) {
            mVelocityTracker.computeCurrentVelocity(1000);
            return mVelocityTracker.getYVelocity();
        } else
            return 0;
    }

    /**
     * A close request and the follow-up animation can both start on one release. When a close is
     * needed and allowed, only CLOSED is started; otherwise COLLAPSE or EXPAND is started.
     */
    private void onRelease(@NonNull final View child, final float dy) {
        // Example: dy 100 with mMaxHeight 1000 meets 0.1 × 1000 and closes at any velocity, while
        // a 50 px drag closes only at a downward velocity of 900 or more.
        final float velocity = computeYVelocity();
        // 向下或者超出一定的位移时（即将消失时），通知消失
        if (((velocity >= flingVelocityThreshold) && dy > 0) || dy >= dismissRatio * mMaxHeight) {   // 快速下滑或者滑动超过最大高度的1/10时关闭
            // When confirmation is required, no close runs; the pending flag makes the EXPAND or
            // COLLAPSE below report onCloseBlocked when it ends.
            if (!closeNeedsConfirm) {
                animateToState(State.CLOSED, child, velocity);
                return;
            } else {
                closeBlockPending = true;
            }
        }

        // An upward release expands. A downward release stays EXPAND only if the view was already
        // expanded; otherwise it collapses.
        if (dy < 0) { // 上滑时展开
            animateToState(State.EXPAND, child, velocity);
        } else if (State.EXPAND == mState) {
            animateToState(State.EXPAND, child, velocity);
        } else {
            animateToState(State.COLLAPSE, child, velocity);
        }
    }

    private void animateToState(final int state, @NonNull final View child, final float velocity) {

        // The end Runnable notifies onStateChanged, then any pending close block, and only then
        // records the target state.
        final Runnable onAnimationEnd = new Runnable() {
            @Override
            public void run() {
                callback.onStateChanged(child, state);
                if (closeBlockPending) {
                    callback.onCloseBlocked(child);
                    closeBlockPending = false;
                }
                mState = state;
            }
        };

        switch (state) {
            case State.EXPAND: {
                animation.expand(child, velocity, onAnimationEnd);
                break;
            }
            case State.COLLAPSE: {
                animation.collapse(child, velocity, onAnimationEnd);
                break;
            }
            case State.CLOSED: {
                animation.close(child, velocity, onAnimationEnd);
                break;
            }
        }
        // Marks the handler busy until onAnimationEnd replaces this with the target state.
        mState = State.ANIMATING;
    }

}
