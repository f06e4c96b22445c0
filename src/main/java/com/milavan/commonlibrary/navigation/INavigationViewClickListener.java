package com.milavan.commonlibrary.navigation;

/**
 * A bottom navigation tab told of its own click before the bar handles it.
 */
public interface INavigationViewClickListener {

    void onNavigationViewClick();
}
