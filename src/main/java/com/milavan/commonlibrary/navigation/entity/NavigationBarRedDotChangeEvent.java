/*
 * Mutable event that pairs a tab key with its badge number, kept as a string rather than an
 * integer.
 */
package com.milavan.commonlibrary.navigation.entity;

/**
 * @description 底部导航红点数字更新事件
 */


public class NavigationBarRedDotChangeEvent {

    public String tabKey;
    public String number;

    public NavigationBarRedDotChangeEvent(String tabKey, String number) {
        this.tabKey = tabKey;
        this.number = number;
    }
}
