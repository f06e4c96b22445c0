package com.milavan.wireless.widget.view.tablayout.listener;

/**
 * Told when a tab of a CommonTabLayout or SlidingTabLayout is tapped: onTabSelect for another tab,
 * onTabReselect for the one already selected.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
