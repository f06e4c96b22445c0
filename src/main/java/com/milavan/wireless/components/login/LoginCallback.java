package com.milavan.wireless.components.login;

/** Told of the outcome of the next login, through {@link LoginCenter}. */
public abstract class LoginCallback {
    /**
     * Both hooks do nothing by default, so override only the outcome you need. A cancelled login
     * counts as failed.
     */
    public void onLoginOK(LoginCenter loginCenter) {
    }

    public void onLoginFailed(LoginCenter loginCenter) {
    }
}
