/*
 * Declares the hooks a navigation proxy supplies: picking the fragment on a tab switch, and
 * handling a tab click and a pre-click.
 */
package com.milavan.commonlibrary.navigation.proxy;

import android.support.v4.app.Fragment;

import com.milavan.commonlibrary.navigation.NavigationTabView;

public interface INavigationProxy {
    Fragment switchFragment(NavigationTabView newTabView, Fragment targetFragment);

    boolean onClickTab(NavigationTabView tab);

    boolean preClickTab(NavigationTabView tab);
}
