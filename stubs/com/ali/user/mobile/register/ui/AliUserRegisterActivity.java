// Stand-in for the AliUser login SDK's registration screen (com.ali.user.mobile.register.ui.AliUserRegisterActivity):
// its help page is the SDK's web page and is not rebuilt; the two-step phone registration goes on
// to the host's phone registration page.
package com.ali.user.mobile.register.ui;

import android.app.Activity;
import android.content.Intent;

import com.ali.user.mobile.base.ui.BaseActivity;
import com.ali.user.mobile.navigation.NavigatorManager;

public class AliUserRegisterActivity extends BaseActivity {

    public static void goRegHelp(Activity activity) {
    }

    public void gotoTwoStepMobileRegFragment(Intent intent) {
        NavigatorManager.getInstance().navToRegisterPage(this, "mobileReg", intent == null ? null : intent.getExtras());
        finish();
    }
}
