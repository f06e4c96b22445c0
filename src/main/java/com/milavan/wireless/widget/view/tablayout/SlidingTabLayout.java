package com.milavan.wireless.widget.view.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.milavan.wireless.widget.view.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * A CommonTabLayout paired with a ViewPager of fragments: a tab and its page select each other.
 * Disabled tabs get their own text colour and background.
 */
public class SlidingTabLayout extends CommonTabLayout {
    private ViewPager mViewPager;
    private boolean mSmoothScroll;
    /**
     * A page swipe updates the tab through super.setCurrentTab, so the override below does not
     * move the pager, which is already on this page.
     */
    private final ViewPager.SimpleOnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            SlidingTabLayout.super.setCurrentTab(position);
        }
    };

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The adapter reads the fragments list live: its size is the page count, and page i shows
     * fragments.get(i). Tabs and fragments line up by index.
     */
    public void setViewPager(ViewPager viewPager, ArrayList<CustomTabEntity> tabEntities, FragmentActivity activity,
                             final ArrayList<Fragment> fragments, boolean smoothScroll) {
        mViewPager = viewPager;
        mSmoothScroll = smoothScroll;
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Removing first keeps the listener from being added twice when setViewPager is called
        // again with the same pager.
        viewPager.removeOnPageChangeListener(mPageListener);
        viewPager.addOnPageChangeListener(mPageListener);
        setTabData(tabEntities);
    }

    @Override
    public void setCurrentTab(int currentTab) {
        super.setCurrentTab(currentTab);
        // The pager moves only when it is on a different page, so a tab set from onPageSelected
        // does not call setCurrentItem again.
        if (mViewPager != null && mViewPager.getCurrentItem() != currentTab) {
            mViewPager.setCurrentItem(currentTab, mSmoothScroll);
        }
    }

    /**
     * Each style setter applies its value to the existing tabs at once through updateTabStyles.
     */
    public void setTextUnEnableColor(int color) {
        mTextUnEnableColor = color;
        updateTabStyles();
    }

    public void setTabDrawableRes(int drawableRes) {
        mTabDrawableRes = drawableRes;
        updateTabStyles();
    }

    public void setTabUnenableDrawableRes(int drawableRes) {
        mTabUnenableDrawableRes = drawableRes;
        updateTabStyles();
    }
}
