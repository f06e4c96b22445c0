package com.milavan.wireless.widget.view.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs, each with an unread tip (a red dot), kept in step with a ViewPager: tapping a
 * tab or paging selects it and tells the listeners.
 */
public class CNTabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF111111;
    private static final int NORMAL_COLOR = 0xFF999999;

    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private Tab mSelectedTab;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public CNTabLayout(Context context) {
        this(context, null);
    }

    public CNTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        return new Tab();
    }

    /** Every tab takes an equal share of the width, the fixed mode (1) that the callers ask for. */
    public void setTabMode(int mode) {
    }

    public void addTab(Tab tab) {
        // Tabs are only appended, so the position is also the tab's index in mTabs.
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        addView(tab.mView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        // The first tab added is selected, and listeners added before it hear onTabSelected.
        if (mSelectedTab == null) {
            selectTab(tab);
        }
    }

    /**
     * Listeners are kept; the next addTab selects its tab as the new first one.
     */
    public void removeAllTabs() {
        mTabs.clear();
        removeAllViews();
        mSelectedTab = null;
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Adding the same listener twice has no effect.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.remove(listener);
    }

    /** Paging selects the tab of the page. */
    public void setupWithViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                // The tab already selected is skipped, so a page change that follows a tab
                // selection is not reported twice.
                if (tab != null && tab != mSelectedTab) {
                    selectTab(tab);
                }
            }
        });
    }

    /** Shows the tab at position as selected without telling the listeners. */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        Tab tab = getTabAt(position);
        if (tab != null) {
            // Only the look changes; mSelectedTab still moves, so a later tap on this tab counts
            // as a reselect.
            mSelectedTab = tab;
            refreshSelection();
        }
    }

    /**
     * Also runs for the tab already selected, so a tap on it reports a reselect.
     */
    void selectTab(Tab tab) {
        Tab previous = mSelectedTab;
        mSelectedTab = tab;
        refreshSelection();
        // Iterates a copy, so a listener may add or remove listeners during the call.
        for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
            // The same tab again gets only onTabReselected; otherwise the old tab's
            // onTabUnselected comes before the new tab's onTabSelected.
            if (previous == tab) {
                listener.onTabReselected(tab);
            } else {
                if (previous != null) {
                    listener.onTabUnselected(previous);
                }
                listener.onTabSelected(tab);
            }
        }
    }

    private void refreshSelection() {
        for (Tab tab : mTabs) {
            boolean selected = tab == mSelectedTab;
            tab.mView.setSelected(selected);
            tab.mTextView.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    /** One tab: its title and its tip. */
    public class Tab {
        final FrameLayout mView;
        final TextView mTextView;
        final View mTipView;
        /**
         * -1 until the tab is added.
         */
        int mPosition = -1;

        Tab() {
            Context context = getContext();
            mView = new FrameLayout(context);
            mTextView = new TextView(context);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mTextView.setTextColor(NORMAL_COLOR);
            mView.addView(mTextView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // 6dp in pixels; with centre gravity the margins put the dot 36dp right of and 12dp
            // above the tab's centre (six and two dots).
            int dot = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
            GradientDrawable red = new GradientDrawable();
            red.setShape(GradientDrawable.OVAL);
            red.setColor(Color.RED);
            mTipView = new View(context);
            mTipView.setBackground(red);
            mTipView.setVisibility(View.GONE);
            FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(dot, dot, Gravity.CENTER);
            tipParams.leftMargin = dot * 6;
            tipParams.bottomMargin = dot * 2;
            mView.addView(mTipView, tipParams);
            mView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(Tab.this);
                }
            });
        }

        public Tab setText(CharSequence text) {
            mTextView.setText(text);
            return this;
        }

        public CharSequence getText() {
            // Returns a String copy, not the TextView's own text.
            return mTextView.getText().toString();
        }

        /** Shows the red dot while there is something unread. */
        public Tab setTip(boolean show) {
            mTipView.setVisibility(show ? View.VISIBLE : View.GONE);
            return this;
        }

        public int getPosition() {
            return mPosition;
        }
    }
}
