// Stand-in for the AliUser login SDK's small-window login screen
// (com.ali.user.mobile.login.ui.UserTransparentLoginActivity): the login screen whose pages stack
// up, so that a page after the first can go back: back leaves the top page for the one below it,
// and on the first page closes the screen.
package com.ali.user.mobile.login.ui;

import android.support.v4.app.Fragment;

import java.util.List;

public class UserTransparentLoginActivity extends UserLoginActivity {

    /** The pages shown: the first one and each one added above it. */
    public int getStackSize() {
        return getSupportFragmentManager().getFragments().size();
    }

    @Override
    public void onBackPressed() {
        List<Fragment> pages = getSupportFragmentManager().getFragments();
        Fragment top = pages.isEmpty() ? null : pages.get(pages.size() - 1);
        if (top instanceof BaseLoginFragment && ((BaseLoginFragment) top).onBackPressed()) {
            return;
        }
        if (pages.size() > 1) {
            getSupportFragmentManager().beginTransaction().remove(top).show(pages.get(pages.size() - 2))
                    .commitAllowingStateLoss();
            return;
        }
        super.onBackPressed();
    }
}
