// Stand-in for the sign-in SDK's one-tap login page for a remembered account
// (com.taobao.login4android.ui.TaobaoOneKeyLoginHistoryFragment): the one-tap page whose other
// logins are the SMS page, the menu of other logins and the recommend page.
package com.taobao.login4android.ui;

import android.content.Intent;

public class TaobaoOneKeyLoginHistoryFragment extends TaobaoOneKeyLoginFragment {

    public void switchToSmsLogin(boolean fromMenu) {
        switchToSmsLogin();
    }

    public void switchToRecommendLogin() {
        if (mUserLoginActivity != null) {
            mUserLoginActivity.switchToRecommendLogin(new Intent());
        }
    }
}
