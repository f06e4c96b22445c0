/*
 * Shows the homepage for visitors who are not logged in. Before super.onCreate it marks visitor
 * mode, opens a router page and resets login state. It then inflates the layout, makes every tab
 * tap open the visitor login screen, and on a fresh start adds one of two visitor homepage
 * fragments chosen by a remote config flag. A display event is logged with the intent's source;
 * login success clears the visitor-page mark, and EventBus registration ends on finish or destroy.
 */
package com.milavan.wireless.homepage.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.milavan.cnintl.biz.R;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.commonlibrary.navigation.NavigationTabView;
import com.milavan.commonlibrary.navigation.NavigationView;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.event.LoginSuccessEvent;
import com.milavan.wireless.homepagev2.VisitorHomepageFragment;
import com.milavan.wireless.homepagev2.VisitorHomepageFragmentV3;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.visitor.CnintlVisitorLoginActivity;
import com.milavan.wireless.visitor.VisitorModeManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import unnamed.ConfigManager2;
import unnamed.ContextFeatureGate;

public class VisitorHomepageActivity extends BaseFragmentActivity {
    private boolean isFirstResume = true;

    @Override
    protected void onCreate(Bundle paramBundle) {
        VisitorModeManager.getInstance().markEnterVisitorPage();
        VisitorModeManager.getInstance().openRouterPage("Enter_Exception");
        LoginManager.getInstance().resetIsLogin();

        setNeedFillActionBar(true);
        super.onCreate(paramBundle);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.visitor_homepage_activity);
        initView();
        setActionBarMode(!ContextFeatureGate.INSTANCE.isFeatureEnabled(this));
        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // already added.
        if (paramBundle == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            VisitorHomepageFragment homepageFragment;
            // The config must equal the string true exactly; a missing value returns the empty
            // default and selects the older fragment. The V3 class is assigned to a
            // VisitorHomepageFragment variable, so it is a subclass of it.
            if (TextUtils.equals(ConfigManager2.getInstance().getConfig("home", "change_v3_visitor_home", ""), "true")) {
                homepageFragment = new VisitorHomepageFragmentV3();
            } else {
                homepageFragment = new VisitorHomepageFragment();
            }
            transaction.add(R.id.above_tab_container, homepageFragment);
            transaction.commitAllowingStateLoss();
        }
        HashMap<String, String> stringHashMap = new HashMap<>();
        // Example: an intent with source set to push logs source=push; no intent, or an empty
        // extra, logs source=auto.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("source"))) {
            stringHashMap.put("source", getIntent().getStringExtra("source"));
        } else {
            stringHashMap.put("source", "auto");
        }
        VisitorModeManager.getInstance().logPageEventWithParams("visitor_homepage_display", stringHashMap);
    }

    public void onEvent(LoginSuccessEvent paramUserLoginEvent) {
        VisitorModeManager.getInstance().clearEnterVisitorPage();
    }

    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Guarded because finish() has usually unregistered this instance already by the time
        // onDestroy runs.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化相关控件
     */
    private void initView() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_tab_view);
        String originTab = MilavanApplication.getInstance().getAppConstants().navigationTabConstants.originTabKey;
        // The selected tab starts at the origin tab key from the application's navigation
        // constants.
        navigationView.setNavigationIndex(originTab);
        navigationView.setTabClickListener(new NavigationView.TabClickListener() {
            @Override
            public boolean preOnClick(NavigationTabView tabView) {
                startActivity(new Intent(VisitorHomepageActivity.this, CnintlVisitorLoginActivity.class));
                return true;
            }

            @Override
            public boolean postOnClick(NavigationTabView tabView) {
                return false;
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
