// Stand-in for the AliUser login SDK's permission helper (com.ali.user.mobile.login.ui.PermissionUtils):
// a page coming back re-checks the permissions it asked for; the stand-in's pages ask for none.
package com.ali.user.mobile.login.ui;

import android.app.Activity;

public class PermissionUtils {
    public static void onResume(Activity activity, String pageName) {
    }
}
