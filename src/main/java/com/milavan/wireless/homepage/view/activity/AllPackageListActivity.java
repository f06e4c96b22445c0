/*
 * Hosts one AllPackageListFragment full-screen in the content area, with the action bar mode taken
 * from a feature gate. It has no presenter.
 */
package com.milavan.wireless.homepage.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.milavan.wireless.homepagev2.AllPackageListFragment;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

import unnamed.ContextFeatureGate;

/**
 *  全部包裹activity
 */
public class AllPackageListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setActionBarMode(!ContextFeatureGate.INSTANCE.isFeatureEnabled(this));
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // it, so adding again would stack a duplicate.
        if (paramBundle == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(android.R.id.content, new AllPackageListFragment());
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
