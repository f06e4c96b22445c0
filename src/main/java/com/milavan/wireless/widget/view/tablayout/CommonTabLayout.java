package com.milavan.wireless.widget.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.widget.view.tablayout.listener.CustomTabEntity;
import com.milavan.wireless.widget.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of text tabs sharing the width by their weights, with a line under the selected one.
 * Tapping a tab selects it and tells the OnTabSelectListener; a disabled tab only looks
 * different.
 */
public class CommonTabLayout extends LinearLayout {
    protected final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    protected int mCurrentTab;
    protected OnTabSelectListener mListener;
    protected int mTextSelectColor = Color.parseColor("#1673FF");
    protected int mTextUnselectColor = Color.parseColor("#333333");
    /**
     * Null keeps disabled tabs in the normal selected or unselected color.
     */
    protected Integer mTextUnEnableColor;
    protected int mTabDrawableRes;
    protected int mTabUnenableDrawableRes;
    private int mTextMaxLine = 1;
    private float mTabPaddingHorizontal;
    private float mTabPaddingVertical;
    private int mTextSelectedTopMargin;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorPaint.setColor(mTextSelectColor);
        // Fixed 2dp indicator height, set once here.
        mIndicatorHeight = dp(2);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities.clear();
        if (tabEntities != null) {
            mTabEntities.addAll(tabEntities);
        }
        removeAllViews();
        // One TextView per entity, in the same order, so child i always matches entity i as
        // updateTabStyles assumes.
        for (int i = 0; i < mTabEntities.size(); i++) {
            CustomTabEntity entity = mTabEntities.get(i);
            TextView tab = new TextView(getContext());
            tab.setText(entity.getTabTitle());
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, entity.getWeight()));
        }
        // Keeps the selection in range when the new list is shorter; an empty list gives 0, which
        // dispatchDraw then skips.
        if (mCurrentTab >= mTabEntities.size()) {
            mCurrentTab = 0;
        }
        updateTabStyles();
    }

    private void onTabClick(int position) {
        // Clicks don't check isEnable: a disabled tab is still selected and reported.
        if (mCurrentTab != position) {
            setCurrentTab(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        // The listener is not called and the range is not checked; an out-of-range value shows no
        // tab selected and no indicator.
        mCurrentTab = currentTab;
        updateTabStyles();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabEntities.size();
    }

    public void setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    public void setTextSelectColor(int color) {
        mTextSelectColor = color;
        updateTabStyles();
    }

    public void setTextUnselectColor(int color) {
        mTextUnselectColor = color;
        updateTabStyles();
    }

    public void setTextMaxLine(int maxLine) {
        mTextMaxLine = maxLine;
        updateTabStyles();
    }

    /** Paddings in dp around each tab's text: horizontal, then vertical. */
    public void setTabPadding(float horizontal, float vertical) {
        mTabPaddingHorizontal = horizontal;
        mTabPaddingVertical = vertical;
        updateTabStyles();
    }

    /** The selected tab's text moves down by this many pixels. */
    public void setTextSelectedTopMargin(int px) {
        mTextSelectedTopMargin = px;
        updateTabStyles();
    }

    protected void updateTabStyles() {
        // Paddings are kept in dp and turned into pixels here: at density 2, 8dp is 16 px.
        int horizontal = dp(mTabPaddingHorizontal);
        int vertical = dp(mTabPaddingVertical);
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean enable = mTabEntities.get(i).isEnable();
            boolean selected = i == mCurrentTab;
            int color = selected ? mTextSelectColor : mTextUnselectColor;
            // When set, the disabled color wins over the selected color.
            if (!enable && mTextUnEnableColor != null) {
                color = mTextUnEnableColor;
            }
            tab.setTextColor(color);
            tab.setMaxLines(mTextMaxLine);
            // Only the top padding grows, so the selected text moves down while the bottom padding
            // stays.
            int top = vertical + (selected ? mTextSelectedTopMargin : 0);
            tab.setPadding(horizontal, top, horizontal, vertical);
            int background = enable ? mTabDrawableRes : mTabUnenableDrawableRes;
            // A zero resource leaves the tab's background as it was, so switching to 0 doesn't
            // clear an earlier one.
            if (background != 0) {
                tab.setBackgroundResource(background);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCurrentTab < 0 || mCurrentTab >= getChildCount()) {
            return;
        }
        View tab = getChildAt(mCurrentTab);
        // Spans the selected tab's full width along the bottom edge, drawn after the children so
        // it stays on top.
        canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
    }

    private int dp(float dp) {
        // Truncates: 1.5dp at density 1.5 is 2.25, giving 2 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
