// Stand-in for the AliUser login SDK's login screen (com.ali.user.mobile.login.ui.UserLoginActivity).
// Sign-in is not rebuilt: the screen hosts the fragment that the host app put in place of the
// SDK's own (AliUserLogin.mAppreanceExtentions), chosen by the intent (the guide page first, unless
// passed), and nobody is signed in by showing it.
package com.ali.user.mobile.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.ali.user.mobile.base.ui.BaseActivity;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.rpc.HistoryAccount;

public class UserLoginActivity extends BaseActivity {
    public HistoryAccount mHistoryAccount;
    public boolean isFaceLoginEnvEnable;
    public boolean isFaceLoginActivate;
    public boolean hadReadHistory;
    public boolean mShowRegTV = true;
    private int containerId;

    public static Intent getCallingIntent(Context context, String loginParam, boolean launchMobileLogin, boolean launchPassGuideFragment) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("loginParam", loginParam);
        intent.putExtra("launchMobileLoginFragment", launchMobileLogin);
        intent.putExtra("launchPassGuideFragment", launchPassGuideFragment);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(containerId = android.R.id.content + 1);
        setContentView(container);
        if (savedInstanceState == null) {
            showFragment(pickFragment(getIntent()), getIntent());
        }
    }

    protected Class<?> pickFragment(Intent intent) {
        LoginApprearanceExtensions ext = AliUserLogin.mAppreanceExtentions;
        if (ext == null || intent == null) {
            return null;
        }
        if (intent.hasExtra("pageRegisterType")) {
            return "emailReg".equals(intent.getStringExtra("pageRegisterType"))
                    ? ext.getFullyCustomizedEmailRegFragment() : ext.getFullyCustomizeMobileRegisterFragment();
        }
        if (intent.getBooleanExtra("launchSnsToSmsFragment", false)) {
            return ext.getFullyCustomizedSNSToSMSLoginFragment();
        }
        if (intent.getBooleanExtra("launchMobileLoginFragment", false)) {
            return ext.getFullyCustomizeMobileLoginFragment();
        }
        // Unless told to pass it, the login opens on the host's guide (landing) page.
        if (!intent.getBooleanExtra("launchPassGuideFragment", false) && ext.getFullyCustomizeGuideFragment() != null) {
            return ext.getFullyCustomizeGuideFragment();
        }
        return ext.getFullyCustomizeLoginFragment();
    }

    void showFragment(Class<?> fragmentClass, Intent intent) {
        if (fragmentClass == null) {
            return;
        }
        try {
            Fragment fragment = (Fragment) fragmentClass.newInstance();
            fragment.setArguments(intent == null ? null : intent.getExtras());
            getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
        } catch (Exception e) {
            throw new IllegalStateException("cannot show " + fragmentClass, e);
        }
    }

    /** Shows a fragment above the one showing (hidden, when given), as the login screens add theirs. */
    public void addFragment(Fragment hide, Fragment show, String tag) {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (hide != null) {
            transaction.hide(hide);
        }
        transaction.add(containerId, show, tag).commitAllowingStateLoss();
    }

    /** Back goes to the login page showing first, which may handle it itself. */
    @Override
    public void onBackPressed() {
        Fragment showing = getSupportFragmentManager().findFragmentById(containerId);
        if (showing instanceof BaseLoginFragment && ((BaseLoginFragment) showing).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    public void switchToRecommendLogin(Intent intent) {
        LoginApprearanceExtensions ext = AliUserLogin.mAppreanceExtentions;
        showFragment(ext == null ? null : ext.getFullyCustomizeLoginFragment(), intent);
    }

    public void gotoPwdLoginFragment(Intent intent) {
        LoginApprearanceExtensions ext = AliUserLogin.mAppreanceExtentions;
        showFragment(ext == null ? null : ext.getFullyCustomizeLoginFragment(), intent);
    }

    public void showProgress(String message) {
        getDialogHelper().showProgressDialog(this, message, true);
    }

    public void dismissProgressDialog() {
        getDialogHelper().dismissProgressDialog();
    }

    public void doFinishThing() {
        finish();
    }
}
