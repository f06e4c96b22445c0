package com.milavan.wireless.widget.view.tablayout.listener;

/**
 * One tab of a CommonTabLayout or SlidingTabLayout: its title, icons, width weight, and whether it
 * can be selected.
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();

    float getWeight();

    /** A disabled tab is drawn in the disabled colour and background. */
    default boolean isEnable() {
        // Every tab is enabled unless its entity overrides this.
        return true;
    }
}
