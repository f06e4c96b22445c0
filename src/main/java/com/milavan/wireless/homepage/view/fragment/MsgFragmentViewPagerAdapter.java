package com.milavan.wireless.homepage.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The message center's pages: one fragment a tab, titled as the tab.
 */
public class MsgFragmentViewPagerAdapter extends FragmentPagerAdapter {
    private final List<String> mTitles;
    private final List<Fragment> mFragments;

    /**
     * Titles and fragments are parallel lists that are kept by reference. Titles needs an entry
     * for every fragment, or getPageTitle throws for a position past its end. Later changes to
     * either list show only after notifyDataSetChanged.
     */
    public MsgFragmentViewPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
