/*
 * Drives the vertical dragging of a pop-up layout and decides where it comes to rest. onTouchEvent
 * takes the first event's Y as a baseline and records every event for velocity. On a move it
 * shifts the layout's translationY, kept between limitHeight - maxHeight and limitHeight. On up or
 * cancel, settle picks a close, collapse or expand animation from the release velocity and drag
 * distance. update must supply the heights before a gesture, since both the bounds and the close
 * threshold depend on them. The callback and the animation can veto any event.
 */
package com.taobao.android.abilitykit.ability.pop.render.container.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.VelocityTracker;

public class AKPopRenderContainerVerticalGesture {
    public interface Callback {
        boolean canContentViewScrollVertical(int direction);

        boolean isAnimating();

        boolean isPanEnabled();

        void onClosed(@NonNull AKPopRoundCornerFrameLayout layout);

        void onCollapsed(@NonNull AKPopRoundCornerFrameLayout layout);

        void onExpanded(@NonNull AKPopRoundCornerFrameLayout layout);
    }

    @NonNull
    final Callback mCallback;
    /**
     * Drag distance from the last touch event; settleOnIdle reuses it when no touch is active.
     */
    private float mDeltaY;
    /**
     * Holds mInvalidY between gestures, so getDragDistance adopts the next event's Y as the
     * baseline.
     */
    private float mDownY;
    /**
     * Fraction of maxHeight that a downward drag must reach to close; with maxHeight 1000 that is
     * 100 px.
     */
    private final float mDragRatio;
    /**
     * Compared against computeVelocityY, which reports pixels per second.
     */
    private final float mFlingVelocity;
    private final float mInvalidY;
    private float mStartTranslationY;
    private VelocityTracker mVelocityTracker;
    @NonNull
    private final IAKPopRenderContainerGestureAnimation mAnimation;
    private int mLimitHeight;
    private int mMaxHeight;
    /**
     * Values set in this class are 2 (expanding), 4 (collapsing), 6 (closing) and 7 (dragging); it
     * starts at 0.
     */
    private int mState;

    public AKPopRenderContainerVerticalGesture(@NonNull Callback callback, @NonNull IAKPopRenderContainerGestureAnimation animation) {
        this.mState = 0;
        this.mInvalidY = -1.0f;
        this.mDownY = this.mInvalidY;
        this.mStartTranslationY = 0.0f;
        this.mFlingVelocity = 900.0f;
        this.mDragRatio = 0.1f;
        this.mCallback = callback;
        this.mAnimation = animation;
    }

    /**
     * The state changes before the animation starts, so shouldAbortGesture sees the new state on
     * any event that arrives during the animation.
     */
    private void animateClose(@NonNull AKPopRoundCornerFrameLayout layout, float velocityY) {
        setState(6);
        this.mAnimation.close(layout, velocityY, new CloseRunnable(this, layout));
    }

    private void animateCollapse(@NonNull AKPopRoundCornerFrameLayout layout, float velocityY) {
        setState(4);
        this.mAnimation.collapse(layout, velocityY, new CollapseRunnable(this, layout));
    }

    private void animateExpand(@NonNull AKPopRoundCornerFrameLayout layout, float velocityY) {
        setState(2);
        this.mAnimation.expand(layout, velocityY, new ExpandRunnable(this, layout));
    }

    /**
     * Units are pixels per second because of the 1000 ms argument; a positive value means the
     * finger moves down.
     */
    private float computeVelocityY() {
        this.mVelocityTracker.computeCurrentVelocity(1000);
        return this.mVelocityTracker.getYVelocity();
    }

    /**
     * Example: with no baseline, an event at y=300 sets the baseline and yields 0; a later event
     * at y=360 yields 60.
     */
    private float getDragDistance(MotionEvent motionEvent) {
        float y = motionEvent.getY();
        if (this.mInvalidY == this.mDownY) {
            this.mDownY = y;
        }
        return y - this.mDownY;
    }

    private int getMaxTranslationY() {
        return this.mLimitHeight;
    }

    /**
     * Negative when maxHeight exceeds limitHeight: limit 600 and max 900 give -300, so the layout
     * can rise 300 px.
     */
    private int getMinTranslationY() {
        return this.mLimitHeight - this.mMaxHeight;
    }

    private void resetDownY() {
        this.mDownY = this.mInvalidY;
    }

    /**
     * Example with maxHeight 1000: 950 px/s down closes at any distance; 200 px/s down closes
     * after a 150 px drag; the same speed after a 50 px drag expands in state 1 and collapses
     * otherwise; any upward velocity expands.
     */
    private void settle(@NonNull AKPopRoundCornerFrameLayout layout, float dragDistance) {
        float velocityY = computeVelocityY();
        if (velocityY >= this.mFlingVelocity || (velocityY >= 0.0f && dragDistance >= ((float) this.mMaxHeight) * this.mDragRatio)) {
            animateClose(layout, velocityY);
        } else if (velocityY >= 0.0f) {
            if (1 == this.mState) {
                animateExpand(layout, velocityY);
            } else {
                animateCollapse(layout, velocityY);
            }
        } else if (velocityY < 0.0f) {
            animateExpand(layout, velocityY);
        }
    }

    /**
     * Returns true to give the event back to the caller; the checks run in order, so a missing
     * layout or disabled pan wins over all others.
     */
    private boolean shouldAbortGesture(@NonNull MotionEvent motionEvent, @Nullable AKPopRoundCornerFrameLayout layout, float dragDistance) {
        if (layout == null) {
            return true;
        }
        if (!this.mCallback.isPanEnabled()) {
            return true;
        }
        int actionMasked = motionEvent.getActionMasked();
        if (MotionEvent.ACTION_UP == actionMasked || MotionEvent.ACTION_CANCEL == actionMasked) {
            int state = this.mState;
            // Release is ignored unless the state is one that this class or other code sets after
            // a drag begins (0, 1, 3 and 5 abort).
            if (state == 0 || 3 == state || 5 == state || 1 == state) {
                return true;
            }
        }
        float translationY = layout.getTranslationY();
        // Stops a move that pushes further past a bound: already at the top and dragging up, or at
        // the bottom and dragging down.
        if (actionMasked == MotionEvent.ACTION_MOVE && ((getMinTranslationY() >= translationY && dragDistance < 0.0f) || (getMaxTranslationY() <= translationY && dragDistance > 0.0f))) {
            return true;
        }
        if (this.mCallback.isAnimating()) {
            return true;
        }
        if (this.mAnimation.isAnimating()) {
            return true;
        }
        // Passes 1 for a downward or zero drag, -1 otherwise; while the content can still scroll
        // that way, the content keeps the gesture.
        if (this.mCallback.canContentViewScrollVertical(dragDistance >= 0.0f ? 1 : -1)) {
            return true;
        }
        return false;
    }

    private void trackVelocity(MotionEvent motionEvent) {
        if (this.mVelocityTracker == null) {
            this.mVelocityTracker = VelocityTracker.obtain();
        }
        this.mVelocityTracker.addMovement(motionEvent);
    }

    /**
     * Example: start 0, limit 600, max 900, drag -400 gives -400, which is clamped to -300.
     */
    private void translateLayout(@NonNull AKPopRoundCornerFrameLayout layout, float dragDistance) {
        if (dragDistance != 0.0f) {
            setState(7);
        }
        layout.setTranslationY(Math.min((float) getMaxTranslationY(), Math.max((float) getMinTranslationY(), dragDistance + this.mStartTranslationY)));
    }

    final void setState(int state) {
        this.mState = state;
    }

    /**
     * Keeps the animation's bounds the same as the ones used for clamping here.
     */
    public void update(int limitHeight, int maxHeight) {
        this.mLimitHeight = limitHeight;
        this.mMaxHeight = maxHeight;
        this.mAnimation.updateLimitSize(limitHeight, maxHeight);
    }

    /**
     * Velocity is tracked before the abort check, so aborted events still count. An abort resets
     * the baseline, so the next accepted event starts a new one.
     */
    public boolean onTouchEvent(MotionEvent motionEvent, @Nullable AKPopRoundCornerFrameLayout layout) {
        int actionMasked = motionEvent.getActionMasked();
        float dragDistance = getDragDistance(motionEvent);
        this.mDeltaY = dragDistance;
        trackVelocity(motionEvent);
        if (shouldAbortGesture(motionEvent, layout, dragDistance)) {
            resetDownY();
            return false;
        } else if (actionMasked == MotionEvent.ACTION_DOWN) {
            // Replaces whatever baseline getDragDistance adopted, so the drag measures from this
            // press.
            this.mDownY = motionEvent.getY();
            // Moves are added to this value, so a drag continues from the current position instead
            // of jumping.
            this.mStartTranslationY = layout.getTranslationY();
            return true;
        } else if (actionMasked == MotionEvent.ACTION_MOVE) {
            translateLayout(layout, this.mDeltaY);
            return true;
        } else if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
            settle(layout, this.mDeltaY);
            resetDownY();
            return true;
        } else {
            return true;
        }
    }

    /**
     * Settles with the last drag distance only when idle, pan is enabled, and the content cannot
     * scroll further for a downward drag.
     */
    public void settleOnIdle(@Nullable AKPopRoundCornerFrameLayout layout, boolean idle) {
        if (idle && this.mCallback.isPanEnabled() && layout != null && !this.mCallback.canContentViewScrollVertical(1)) {
            settle(layout, this.mDeltaY);
        }
    }
}
