// Stand-in for the AliUser login SDK's login filter (com.ali.user.mobile.filter.LoginFilter): a
// site's hook that runs once the base sign-in has succeeded, before the login counts as done.
package com.ali.user.mobile.filter;

import android.app.Activity;

public abstract class LoginFilter {
    public abstract void onLoginSuccess(Activity activity, LoginFilterCallback callback);

    public abstract void onLoginFail(int code, String message);
}
