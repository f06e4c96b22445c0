package com.milavan.wireless.components.login;

/** Told whether the login cookies were refreshed, through {@link LoginCenter}. */
public interface IRefreshCookieCallBack {
    /**
     * Called on the next login success, after which the callback is dropped.
     */
    void refreshSuccess();

    /**
     * Called on a failed or cancelled login.
     */
    void refreshFail();
}
