package com.milavan.cnloginsdk.network.callback;

import com.ali.user.mobile.base.ui.BaseActivity;

/**
 * Receives the activity the logout acts on.
 */
public interface SeizeMobileLogoutCallback {
    void onResult(BaseActivity activity);
}
