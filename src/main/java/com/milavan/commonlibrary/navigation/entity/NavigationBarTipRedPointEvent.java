/*
 * Mutable event that pairs a tab key with a flag saying whether that tab's tip dot should show.
 */
package com.milavan.commonlibrary.navigation.entity;

/**
 * @description 底部导航红点更新事件
 */


public class NavigationBarTipRedPointEvent {

    public String tabKey;
    public boolean show;

    public NavigationBarTipRedPointEvent(String tabKey,boolean show) {
        this.tabKey = tabKey;
        this.show = show;
    }
}
