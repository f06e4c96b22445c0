// Stand-in for the AliUser login SDK's small-window login screen
// (com.ali.user.mobile.login.ui.UserTransparentLoginActivity): the login screen whose pages stack
// up, so that a page after the first can go back.
package com.ali.user.mobile.login.ui;

public class UserTransparentLoginActivity extends UserLoginActivity {

    /** The pages shown: the first one and each one added above it. */
    public int getStackSize() {
        return getSupportFragmentManager().getFragments().size();
    }
}
