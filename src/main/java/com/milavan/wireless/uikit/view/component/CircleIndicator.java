/*
 * Draws one dot View per banner page in a LinearLayout and highlights the dot for the pager's
 * current page. Sizes, gap, bottom margin, drawables and optional animators come from XML through
 * init or from configure and configureSize, and applyDefaults fills any value left unset.
 * setViewPager builds the dots and registers an internal page listener that swaps drawables and
 * runs the animators. setIndexOffset must be called before setViewPager so that pager positions
 * map to dot indexes.
 */
package com.milavan.wireless.uikit.view.component;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AnimatorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.milavan.wireless.uikit.R;

public class CircleIndicator extends LinearLayout {

    private static final int DEFAULT_WIDTH_DP = 5;
    private static final int DEFAULT_GAP_DP = 4;
    private static final int DEFAULT_BOTTOM_MARGIN_DP = 6;

    /**
     * -1 marks a size as unset; applyDefaults replaces any negative size with a dp default.
     */
    private int indicatorGap = -1;
    private int indicatorWidth = -1;
    private int mIndicatorHeight = -1;

    @AnimatorRes
    private int selectedAnimatorRes = 0;
    @AnimatorRes
    private int unselectedAnimatorRes = 0;

    @DrawableRes
    private int selectedDrawableRes = R.drawable.indicator_default_select_icon;
    @DrawableRes
    private int unselectedDrawableRes = R.drawable.indicator_default_unselect_icon;
    /**
     * Starts at 0, not -1, so without XML attributes no default bottom margin is applied.
     */
    private int bottomMargin = 0;

    private int itemCount;
    /**
     * Dot index last highlighted; -1 means none, so no dot is reset on the next selection.
     */
    private int mLastPosition = -1;
    /**
     * Subtracted from pager positions to get dot indexes; Banner sets 1 in loop mode, so pager
     * page 1 maps to dot 0.
     */
    private int indexOffset = 0;
    private ViewPager viewPager;
    /**
     * Animators played on page changes; each is null when no animator resource is set.
     */
    private Animator selectedAnimator;
    private Animator unselectedAnimator;

    /**
     * Separate copies of the same animators with zero duration, used while building dots so their
     * start state appears at once.
     */
    private Animator defaultSelectedAnimator;
    private Animator defaultUnselectedAnimator;
    private Context mContext;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * applyDefaults runs even with null attrs, so the size defaults are always filled.
     */
    public void init(AttributeSet attrs){
        readAttributes(attrs);
        applyDefaults();
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
        indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_width, -1);
        mIndicatorHeight = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_height, -1);
        indicatorGap = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_gap_margin, -1);
        selectedAnimatorRes = typedArray.getResourceId(R.styleable.CircleIndicator_ci_animator, 0);
        unselectedAnimatorRes = typedArray.getResourceId(R.styleable.CircleIndicator_ci_animator_reverse, 0);
        selectedDrawableRes = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable, R.drawable.indicator_default_select_icon);
        unselectedDrawableRes = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable_unselected, R.drawable.indicator_default_unselect_icon);
        bottomMargin = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_bottom_margin, -1);

        int orientation = typedArray.getInt(R.styleable.CircleIndicator_ci_orientation, -1);
        // Any value other than VERTICAL, including a missing one (-1), gives HORIZONTAL.
        setOrientation(orientation == VERTICAL ? VERTICAL : HORIZONTAL);

        int gravity = typedArray.getInt(R.styleable.CircleIndicator_ci_gravity, -1);
        // A missing gravity (-1) falls back to CENTER.
        setGravity(gravity >= 0 ? gravity : Gravity.CENTER);

        typedArray.recycle();
    }

    /**
     * 配置指示器(部分配置有默认值)
     * @param width 圆点的宽度
     * @param height 圆点的高度
     * @param gap 圆点之间的间距
     */
    public void configureSize(int width, int height, int gap){
        // Passes 0 for both animators, so no animation runs; the drawables reset to the default
        // dot icons.
        configure(width, height, gap, 0, 0, R.drawable.indicator_default_select_icon, R.drawable.indicator_default_unselect_icon);
    }

    public void configure(int width, int height, int gap, @AnimatorRes int selectedAnimatorId, @AnimatorRes int unselectedAnimatorId,
                          @DrawableRes int selectedDrawableId, @DrawableRes int unselectedDrawableId) {
        indicatorWidth = width;
        mIndicatorHeight = height;
        indicatorGap = gap;
        selectedAnimatorRes = selectedAnimatorId;
        unselectedAnimatorRes = unselectedAnimatorId;
        selectedDrawableRes = selectedDrawableId;
        unselectedDrawableRes = unselectedDrawableId;
        // Only stored values change; dots already built keep their look until setViewPager
        // rebuilds them or a selection change restyles the two affected dots.
        applyDefaults();
    }

    private void applyDefaults() {
        // Width and height both default to 5 dp; at density 3.0 that is 15 px.
        indicatorWidth = indicatorWidth < 0 ? dip2px(DEFAULT_WIDTH_DP) : indicatorWidth;
        mIndicatorHeight = mIndicatorHeight < 0 ? dip2px(DEFAULT_WIDTH_DP) : mIndicatorHeight;
        indicatorGap = indicatorGap < 0 ? dip2px(DEFAULT_GAP_DP) : indicatorGap;
        bottomMargin = bottomMargin < 0 ? dip2px(DEFAULT_BOTTOM_MARGIN_DP) : bottomMargin;

        // The margin is written only if layout params are already set and support margins; a view
        // not yet in a parent gets none.
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin = bottomMargin;
        }

        selectedAnimator = createSelectedAnimator(mContext);
        defaultSelectedAnimator = createSelectedAnimator(mContext);
        if (defaultSelectedAnimator != null) {
            defaultSelectedAnimator.setDuration(0);
        }

        unselectedAnimator = createUnselectedAnimator(mContext);
        defaultUnselectedAnimator = createUnselectedAnimator(mContext);
        if (defaultUnselectedAnimator != null) {
            defaultUnselectedAnimator.setDuration(0);
        }

        // A drawable id of 0 falls back to the default icons.
        selectedDrawableRes = selectedDrawableRes == 0 ? R.drawable.indicator_default_select_icon : selectedDrawableRes;
        unselectedDrawableRes = unselectedDrawableRes == 0 ? R.drawable.indicator_default_unselect_icon : unselectedDrawableRes;
    }

    private Animator createSelectedAnimator(Context context) {
        if (selectedAnimatorRes != 0) {
            return AnimatorInflater.loadAnimator(context, selectedAnimatorRes);
        } else {
            return null;
        }
    }

    private Animator createUnselectedAnimator(Context context) {
        if (unselectedAnimatorRes != 0) {
            return AnimatorInflater.loadAnimator(context, unselectedAnimatorRes);
        } else {
            return null;
        }
    }

    public void setViewPager(ViewPager viewPager, int itemCount) {
        this.viewPager = viewPager;
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            mLastPosition = -1;
            // An itemCount of 0 means one dot per adapter page.
            this.itemCount = itemCount == 0 ? this.viewPager.getAdapter().getCount() : itemCount;
            createIndicators();
            // Removing the listener first keeps a repeated setViewPager from registering it twice.
            this.viewPager.removeOnPageChangeListener(mInternalPageChangeListener);
            this.viewPager.addOnPageChangeListener(mInternalPageChangeListener);
            // Syncs the highlight to the pager's current page right away instead of waiting for a
            // swipe; mLastPosition is -1 here, so no dot is reset first.
            mInternalPageChangeListener.onPageSelected(this.viewPager.getCurrentItem());
        }
    }

    public void setIndexOffset(int offset) {
        this.indexOffset = offset;
    }

    private void applyDrawable(View view, int drawableRes) {
        // The cast holds because every dot was added to this LinearLayout by addDot.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        // Selected and unselected dots keep the configured dot size.
        layoutParams.width = indicatorWidth;
        layoutParams.height = mIndicatorHeight;
        view.setBackgroundResource(drawableRes);
    }

    private void createIndicators() {
        removeAllViews();
        // No dots are kept when the count is zero or negative.
        if (itemCount <= 0) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        int orientation = getOrientation();

        for (int i = 0; i < itemCount; i++) {
            // The check uses the offset index, so in loop mode the dot for the current page is
            // built highlighted.
            if (currentItem - indexOffset == i) {
                addDot(orientation, selectedDrawableRes, defaultSelectedAnimator);
            } else {
                addDot(orientation, unselectedDrawableRes, defaultUnselectedAnimator);
            }
        }
    }

    private void addDot(int orientation, @DrawableRes int drawableRes, Animator animator) {
        // One animator instance is shared by all dots in a rebuild, so a run still in progress is
        // ended before the animator is aimed at the next dot.
        if (animator != null && animator.isRunning()) {
            animator.end();
            animator.cancel();
        }
        View dot = new View(mContext);
        dot.setBackgroundResource(drawableRes);
        // Each dot gets the gap on both sides, so two neighbours sit 2×gap apart; with the 4 dp
        // default that is 8 dp.
        addView(dot, indicatorWidth, mIndicatorHeight);
        LinearLayout.LayoutParams lp = (LayoutParams) dot.getLayoutParams();
        if (orientation == HORIZONTAL) {
            lp.leftMargin = indicatorGap;
            lp.rightMargin = indicatorGap;
        } else {
            lp.topMargin = indicatorGap;
            lp.bottomMargin = indicatorGap;
        }
        dot.setLayoutParams(lp);
        if (animator != null) {
            animator.setTarget(dot);
            animator.start();
        }
    }

    private final ViewPager.OnPageChangeListener mInternalPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Trace with Banner's loop mode, 3 dots and offset 1: pager positions 1 to 3 map to
            // dots 0 to 2, while the extra pages 0 and 4 give -1 and 3.
            final int trulyPos = position - indexOffset;

            if (viewPager.getAdapter() != null && itemCount > 0) {
                // Running animators are ended before being retargeted, so they start from the
                // beginning on the new dots.
                if (unselectedAnimator != null && unselectedAnimator.isRunning()) {
                    unselectedAnimator.end();
                    unselectedAnimator.cancel();
                }

                if (selectedAnimator != null && selectedAnimator.isRunning()) {
                    selectedAnimator.end();
                    selectedAnimator.cancel();
                }

                // Guards the reset of the previous dot; after an extra-page selection has stored
                // -1, there is nothing to reset.
                if (mLastPosition >= 0) {
                    View currentIndicator = getChildAt(mLastPosition);
                    if (currentIndicator != null) {
                        applyDrawable(currentIndicator, unselectedDrawableRes);
                        if (unselectedAnimator != null) {
                            unselectedAnimator.setTarget(currentIndicator);
                            unselectedAnimator.start();
                        }
                    }
                }
                // For an out-of-range index such as -1 or 3, getChildAt returns null, and no dot
                // is highlighted until the jump to the real page.
                View selectedIndicator = getChildAt(trulyPos);
                if (selectedIndicator != null) {
                    applyDrawable(selectedIndicator, selectedDrawableRes);
                    if (selectedAnimator != null) {
                        selectedAnimator.setTarget(selectedIndicator);
                        selectedAnimator.start();
                    }
                }
                // Stored even when out of range; getChildAt on it later returns null, so the reset
                // step does nothing.
                mLastPosition = trulyPos;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Maps animation progress back to front: 0 gives 1, 0.25 gives 0.75, and 1 gives 0.
     */
    private class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float value) {
            return Math.abs(1.0f - value);
        }
    }

    /**
     * Rounds to the nearest pixel: 5 dp at density 2.75 is 13.75, plus 0.5 gives 14.25, truncated
     * to 14.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
