/*
 * Lays out the header and content as a vertical stack shifted down by one pull position, stored in
 * the RefreshPositionInfo and driven either by touch or by one ValueAnimator. dispatchTouchEvent
 * decides whether a gesture is a pull and moves the position by a damped step through moveTo. On
 * lift it hands over to release, which picks a target and calls animateTo. moveTo is the only
 * place the position changes: it clamps at zero, requests a layout so onLayout reads the new
 * value, and tells every UI handler. The status goes INIT, PREPARE when a pull starts, LOADING on
 * a release past the refresh offset, COMPLETE in refreshComplete, and back to INIT once an
 * animation lands at zero outside LOADING.
 */
package com.milavan.wireless.uikit.view.feature.bird.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.milavan.wireless.uikit.view.feature.callback.ILoadHeadAnimationCallback;
import com.milavan.wireless.uikit.view.feature.callback.IPtrSecondFloorInterceptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.RefreshPositionInfo;

/**
 * Pull-to-refresh layout: a header view above one content view. Pulling the content down (when
 * the PtrHandler says it may be) moves both; let go past the refresh offset, it refreshes (the
 * header stays out at the keep offset until refreshComplete), else it springs back. With the
 * second floor enabled, a pull past the second-floor offset opens the page above the header.
 * UI handlers see every state and position change.
 */
public class PtrFrameLayout extends ViewGroup {
    /**
     * These are the values of mStatus; getStatus exposes them, and UI handlers receive them in
     * onUIPositionChange.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * Finger travel is divided by this, so a 17 px move shifts the header by 10 px; the int cast
     * drops fractions, so a 1 px move gives 0.
     */
    private static final float RESISTANCE = 1.7f;

    private View mHeaderView;
    /**
     * The child that is not the header, set by onFinishInflate and by every addView of another
     * view, so the last such child wins.
     */
    private View mContent;
    private PtrHandler mPtrHandler;
    /**
     * Copy-on-write, so each loop over it runs on a snapshot, and a handler that adds or removes
     * handlers during a callback does not disturb the loop.
     */
    private final List<PtrUIHandler> mUIHandlers = new CopyOnWriteArrayList<>();
    /**
     * Holds the current pull position in px, where 0 is closed; onLayout, release, animateTo and
     * moveTo all read it.
     */
    private final RefreshPositionInfo mPositionInfo = new RefreshPositionInfo();
    private ILoadHeadAnimationCallback mLoadHeadAnimationCallback;
    private IPtrSecondFloorInterceptor mSecondFloorInterceptor;

    private byte mStatus = PTR_STATUS_INIT;
    /**
     * The refresh threshold as a multiple of the header height: with a 100 px header, 1.2 gives a
     * refresh offset of 120 px.
     */
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    /**
     * With 0 the second floor stays off whatever the enable flags say, because secondFloorAllowed
     * needs a positive ratio.
     */
    private float mRatioOfHeaderHeightToSecondFloor = 0f;
    private int mSecondFloorExtraOffset;
    /**
     * A negative value means the header's own measured height is the offset held while loading.
     */
    private int mOffsetToKeepHeaderWhileLoading = -1;
    /**
     * Animation durations in ms, used by animateTo for closing, holding and second-floor moves.
     */
    private int mDurationToClose = 200;
    private int mDurationToSecondFloor = 500;
    private int mActionBarHeight;
    private int mHorizontalMoveOffsetY;
    private boolean mSecondFloorEnabled;
    private boolean mPullToSecondFloorEnabled;
    private boolean mDisableWhenHorizontalMove;

    /**
     * Minimum travel in px before a move counts as a pull or a sideways move; the value comes from
     * the system view configuration.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * The Y of the previous move event: each step is measured from it, while mDownY gives the
     * total travel since the down event.
     */
    private float mLastY;
    private boolean mBeingDragged;
    private boolean mHorizontalMove;
    /**
     * The only position animation; animateTo cancels it before starting a new one, and a down
     * event pauses it.
     */
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated children also pass through addView; this pass picks the content again after
        // inflation, taking the last child that is not the header.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                mContent = child;
            }
        }
    }

    public void setHeaderView(View header) {
        // A different old header is removed first, so a replaced header does not stay among the
        // children.
        if (mHeaderView != null && header != mHeaderView) {
            removeView(mHeaderView);
        }
        // Assigned before addView, so that the overridden addView does not take the header for the
        // content.
        mHeaderView = header;
        // A header that already has a parent is not added here; index 0 puts a new header ahead of
        // the content in child order.
        if (header.getParent() == null) {
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        // ViewGroup routes its other addView overloads here, so each non-header child added in
        // code or by inflation becomes the content.
        super.addView(child, index, params);
        if (child != mHeaderView) {
            mContent = child;
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        // Null and duplicate handlers are ignored, so each handler hears every event exactly once.
        if (handler != null && !mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void removePtrUIHandler(PtrUIHandler handler) {
        mUIHandlers.remove(handler);
    }

    public void setLoadHeadAnimationCallback(ILoadHeadAnimationCallback callback) {
        mLoadHeadAnimationCallback = callback;
    }

    /** The header animation of this name, as the app's callback gives it (null without one). */
    public String loadHeadAnimation(String animationName) {
        return mLoadHeadAnimationCallback == null ? null : mLoadHeadAnimationCallback.loadHeadAnimation(animationName);
    }

    public void setSecondFloorInterceptor(IPtrSecondFloorInterceptor interceptor) {
        mSecondFloorInterceptor = interceptor;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    public void setRatioOfHeaderHeightToSecondFloor(float ratio, int extraOffset) {
        mRatioOfHeaderHeightToSecondFloor = ratio;
        mSecondFloorExtraOffset = extraOffset;
    }

    public void setOffsetToKeepHeaderWhileLoading(int offset) {
        mOffsetToKeepHeaderWhileLoading = offset;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    public void setDurationToSecondFloor(int duration) {
        mDurationToSecondFloor = duration;
    }

    public void setActionBarHeight(int height) {
        mActionBarHeight = height;
    }

    public void setHorizontalMoveOffsetY(int offsetY) {
        mHorizontalMoveOffsetY = offsetY;
    }

    public void setSecondFloorEnabled(boolean enabled) {
        mSecondFloorEnabled = enabled;
    }

    public void setPullToSecondFloorEnabled(boolean enabled) {
        mPullToSecondFloorEnabled = enabled;
    }

    /** Ignore pulls that start as a sideways move (e.g. inside a horizontal list). */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    private int headerHeight() {
        // Gives 0 before a header is set or measured, which makes the refresh offset 0 and the
        // second-floor offset just the extra offset.
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    public int getOffsetToRefresh() {
        // Example: a 100 px header at ratio 1.2 gives 120; the cast drops any fraction.
        return (int) (headerHeight() * mRatioOfHeaderHeightToRefresh);
    }

    public int getSecondFloorOffset() {
        // Example: a 100 px header, ratio 2.5 and an extra offset of 40 give 290.
        return (int) (headerHeight() * mRatioOfHeaderHeightToSecondFloor) + mSecondFloorExtraOffset;
    }

    private boolean secondFloorAllowed() {
        // Either enable flag will do, but the ratio must be positive, and an interceptor, when
        // set, can still refuse.
        return (mSecondFloorEnabled || mPullToSecondFloorEnabled) && mRatioOfHeaderHeightToSecondFloor > 0
                && (mSecondFloorInterceptor == null || mSecondFloorInterceptor.secondFloorEnable());
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    public byte getStatus() {
        return mStatus;
    }

    /** The refresh is done: the header goes back and the layout is ready for the next pull. */
    public void refreshComplete() {
        // Only a running refresh can complete; calls in any other state do nothing.
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        // When this close animation reaches 0, moveTo resets the status to INIT and tells the
        // handlers.
        animateTo(0, mDurationToClose);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures this layout first so that its own size is known for the content spec below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView) {
                // The header is measured with unbounded height so it takes its natural height,
                // which both threshold offsets depend on.
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                // The content fills the padded area exactly, whatever its own layout params ask
                // for.
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
            }
        }
        mPositionInfo.setHeaderHeight(headerHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both children shift down by the pull position, with the header directly above the
        // content: a 100 px header at position 30 spans -70 to 30, and the content starts at 30,
        // before padding.
        int offset = mPositionInfo.getCurrentPos();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView) {
                int headerTop = top + offset - child.getMeasuredHeight();
                child.layout(left, headerTop, left + child.getMeasuredWidth(), headerTop + child.getMeasuredHeight());
            } else {
                child.layout(left, top + offset, left + child.getMeasuredWidth(), top + offset + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the layout is disabled or lacks either child, touches pass straight through to the
        // children.
        if (!isEnabled() || mContent == null || mHeaderView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                mBeingDragged = false;
                mHorizontalMove = false;
                // Held while the finger is down: a tap lets it go on, a pull replaces it.
                if (mAnimator != null) {
                    mAnimator.pause();
                }
                // The down event still reaches the children; returning true keeps the rest of the
                // gesture coming here even if no child takes it.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // The sideways check runs only when enabled and before any pull has started:
                // horizontal travel must pass the slop and also exceed vertical travel.
                if (!mBeingDragged && mDisableWhenHorizontalMove && !mHorizontalMove
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mHorizontalMove = true;
                }
                // Once a gesture is marked sideways, the rest of it goes to the children untouched
                // until the next down event resets the flag.
                if (mHorizontalMove) {
                    return super.dispatchTouchEvent(ev);
                }
                // The step since the previous event, used both for direction and for the position
                // change.
                float move = ev.getY() - mLastY;
                mLastY = ev.getY();
                boolean pullingDown = move > 0;
                int pos = mPositionInfo.getCurrentPos();
                // A pull starts only on a downward step, after total downward travel passes the
                // slop, outside LOADING, and when the PtrHandler, if one is set, allows it.
                if (!mBeingDragged && pullingDown && dy > mTouchSlop && mStatus != PTR_STATUS_LOADING
                        && (mPtrHandler == null || mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView))) {
                    mBeingDragged = true;
                    // PREPARE is announced only from INIT or COMPLETE; a pull that starts during a
                    // spring-back, while still PREPARE, does not announce it again.
                    if (mStatus == PTR_STATUS_INIT || mStatus == PTR_STATUS_COMPLETE) {
                        mStatus = PTR_STATUS_PREPARE;
                        for (PtrUIHandler handler : mUIHandlers) {
                            handler.onUIRefreshPrepare(this);
                        }
                    }
                }
                // While dragging, upward steps push the header back until the position is 0; after
                // that, steps go to the children.
                if (mBeingDragged && (pullingDown || pos > 0)) {
                    mPositionInfo.setOffsetY(move);
                    // Example: at position 50, a 17 px step gives 60; moveTo clamps any negative
                    // result to 0.
                    moveTo(pos + (int) (move / RESISTANCE), true);
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag ends in release, and the children get a cancel instead of the up, so
                // nothing under the finger receives a click.
                if (mBeingDragged) {
                    mBeingDragged = false;
                    release();
                    // A copy of the event is changed into a cancel so that the original event
                    // stays as it was, and the copy is recycled after dispatch.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                // No drag took place, so the animation paused at the down event carries on.
                if (mAnimator != null) {
                    mAnimator.resume();
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    /** The finger is lifted: refresh, open the second floor, or spring back. */
    private void release() {
        int pos = mPositionInfo.getCurrentPos();
        // The second floor is checked first: past its offset the position animates to the layout's
        // full height, even when the refresh offset was also passed.
        if (secondFloorAllowed() && pos >= getSecondFloorOffset()) {
            animateTo(getHeight(), mDurationToSecondFloor);
        } else if (pos >= getOffsetToRefresh() && mStatus == PTR_STATUS_PREPARE) {
            mStatus = PTR_STATUS_LOADING;
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIRefreshBegin(this);
            }
            if (mPtrHandler != null) {
                mPtrHandler.onRefreshBegin(this);
            }
            // Math.min never holds the header further out than the release point: with a 100 px
            // header, a release at 130 px settles at 100.
            int keep = mOffsetToKeepHeaderWhileLoading >= 0 ? mOffsetToKeepHeaderWhileLoading : headerHeight();
            animateTo(Math.min(pos, keep), mDurationToClose);
        } else {
            animateTo(0, mDurationToClose);
        }
    }

    private void animateTo(int target, int duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current position, so a cancelled animation or an ended drag continues
        // from where it stopped.
        mAnimator = ValueAnimator.ofInt(mPositionInfo.getCurrentPos(), target);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Animation frames move with underTouch false, which is what allows the reset at 0
                // in moveTo.
                moveTo((Integer) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.start();
    }

    private void moveTo(int pos, boolean underTouch) {
        // Negative positions clamp to 0, and an unchanged position returns early, so handlers only
        // hear real changes.
        pos = Math.max(0, pos);
        if (pos == mPositionInfo.getCurrentPos()) {
            return;
        }
        mPositionInfo.setCurrentPos(pos);
        // The new position takes effect in onLayout, which reads it back from mPositionInfo.
        requestLayout();
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIPositionChange(this, underTouch, mStatus, mPositionInfo);
        }
        // The reset happens only from animation, never during a drag, so dragging back to 0 keeps
        // PREPARE until release.
        if (pos == 0 && !underTouch && mStatus != PTR_STATUS_LOADING) {
            mStatus = PTR_STATUS_INIT;
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIReset(this);
            }
        }
    }
}
