/*
 * Hosts GlobalAllPackageListFragment full screen in the window's content area. The action bar mode
 * depends on a feature gate, and getPresenter returns null because this activity keeps no
 * presenter of its own.
 */
package com.milavan.wireless.global.pkg;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

import unnamed.ContextFeatureGate;

/**
 * basic activity container
 *
 */
@Deprecated
public class GlobalAllPackageListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Action bar mode is switched on exactly when the feature gate reports the feature as
        // disabled for this context.
        setActionBarMode(!ContextFeatureGate.INSTANCE.isFeatureEnabled(this));
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager localFragmentManager = getSupportFragmentManager();
            FragmentTransaction localFragmentTransaction = localFragmentManager.beginTransaction();
            GlobalAllPackageListFragment fragment = new GlobalAllPackageListFragment();
            localFragmentTransaction.add(android.R.id.content, fragment);
            // commitAllowingStateLoss avoids an exception when state was already saved, at the
            // cost of possibly losing the transaction.
            localFragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

}
