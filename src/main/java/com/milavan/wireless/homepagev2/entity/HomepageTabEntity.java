/*
 * Adapts a title, two icon ints and an enable flag to the CustomTabEntity interface that the tab
 * layout uses, returning each field from its matching getter.
 */
package com.milavan.wireless.homepagev2.entity;

import com.milavan.wireless.widget.view.tablayout.listener.CustomTabEntity;

public class HomepageTabEntity implements CustomTabEntity{
    public boolean enable = true;
    public String title;
    public int selectedIcon;
    public int unselectedIcon;

    /**
     * The live argument is stored as enable, so it always replaces the field's default of true.
     */
    public HomepageTabEntity(String title, int selectedIcon, int unselectedIcon, boolean live) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        this.enable = live;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }

    @Override
    public boolean isEnable() {
        return enable;
    }

    /**
     * Returns a fixed weight of 1 for every tab, whatever its fields hold.
     */
    @Override
    public float getWeight() {
        return 1;
    }
}
