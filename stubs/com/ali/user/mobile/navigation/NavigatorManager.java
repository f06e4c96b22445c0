// Stand-in for the AliUser login SDK's navigator (com.ali.user.mobile.navigation.NavigatorManager):
// opens the login screen on the login or registration page asked for; the SDK's web
// registration is not rebuilt.
package com.ali.user.mobile.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.service.NavigatorService;

public class NavigatorManager implements NavigatorService {
    private static final NavigatorManager INSTANCE = new NavigatorManager();

    public static NavigatorManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void navToLoginPage(Activity activity, String loginPage, Bundle extras) {
        open(activity, "pageLoginType", loginPage, extras);
    }

    @Override
    public void navToLoginPage(Activity activity, String loginParam, boolean launchPassGuideFragment) {
        if (activity != null) {
            activity.startActivity(UserLoginActivity.getCallingIntent(activity, loginParam, false, launchPassGuideFragment));
        }
    }

    @Override
    public void navToRegisterPage(Activity activity, String registerPage, Bundle extras) {
        open(activity, "pageRegisterType", registerPage, extras);
    }

    public void navToRegWebViewPage(Activity activity, String url, String pageName, String regType, LoginParam param) {
    }

    private static void open(Activity activity, String key, String page, Bundle extras) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, UserLoginActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(key, page);
        activity.startActivity(intent);
    }
}
