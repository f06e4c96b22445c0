package com.milavan.wireless.global.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.milavan.commonlibrary.navigation.NavigationTabView;
import com.milavan.commonlibrary.navigation.proxy.INavigationProxy;
import com.milavan.commonlibrary.navigation.proxy.NavigationProxyManager;
import com.milavan.wireless.global.main.fragment.home.GlobalHomepageFragment;
import com.milavan.wireless.global.main.fragment.personal.GlobalPersonalFragment;
import com.milavan.wireless.homepage.view.activity.proxy.AbstractActivityProxy;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.utils.RuntimeUtils;

/**
 * The global site's home logic, run through the activity proxy that GlobalHomePageActivity looks
 * up under the key CNBGlobalService names: on create it puts in the tab proxy that gives the
 * global home its tab fragments, the package home and the "my" page.
 */
public class GlobalHomeActivityProxy extends AbstractActivityProxy {
    public static final String KEY = "global_home_page";

    @Override
    public boolean onCreate(@Nullable Bundle savedInstanceState, Context context) {
        // The tab proxy is set only when the base onCreate returns true.
        if (super.onCreate(savedInstanceState, context)) {
            NavigationProxyManager.getInstance().setProxy(new GlobalTabProxy(context));
        }
        return false;
    }

    /** Reuses the fragment a tab already has; else the "my" tab gets the personal page, any other tab the package home. */
    static class GlobalTabProxy implements INavigationProxy {
        private final Context mContext;

        GlobalTabProxy(Context context) {
            mContext = context;
        }

        @Override
        public Fragment switchFragment(NavigationTabView tabView, Fragment originFragment) {
            if (originFragment != null) {
                return originFragment;
            }
            // The status bar height comes only from a BaseFragmentActivity; any other context
            // passes 0.
            int statusBarHeight = mContext instanceof BaseFragmentActivity
                    ? ((BaseFragmentActivity) mContext).mSystemBarTintManager.getConfig().getStatusBarHeight() : 0;
            // A null tab, or any key other than the "my" tab's, gets the package home.
            if (tabView != null && "cnintl_my_tab".equals(tabView.getKey())) {
                return GlobalPersonalFragment.Companion.newInstance(true, statusBarHeight);
            }
            return GlobalHomepageFragment.newInstance(true, statusBarHeight);
        }

        @Override
        public boolean onClickTab(NavigationTabView tab) {
            return true;
        }

        /** A tap while signed out starts the sign-in and switches no tab. */
        @Override
        public boolean preClickTab(NavigationTabView tab) {
            if (!RuntimeUtils.isLogin()) {
                RuntimeUtils.login();
                return true;
            }
            return false;
        }
    }
}
