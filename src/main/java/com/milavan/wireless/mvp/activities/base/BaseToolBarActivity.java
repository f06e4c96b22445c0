package com.milavan.wireless.mvp.activities.base;

import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity;

/**
 * Base of the app's screens (BaseActivity): an AppCompat activity, whose tool bar the theme
 * gives.
 */
public abstract class BaseToolBarActivity extends BaseToolBarFragmentActivity {
}
