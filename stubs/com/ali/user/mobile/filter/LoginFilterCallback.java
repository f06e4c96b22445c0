// Stand-in for the AliUser login SDK's login-filter callback (com.ali.user.mobile.filter.LoginFilterCallback).
package com.ali.user.mobile.filter;

public interface LoginFilterCallback {
    void onSuccess();

    void onFail(int code, String message);
}
