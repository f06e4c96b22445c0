package com.milavan.cnloginsdk.customer.sdk.manager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps whether a login started by {@link com.milavan.cnloginsdk.customer.sdk.CnmcLogin} is still
 * running, so that a second call does not start another one; resetIsLogin clears it before a fresh
 * manual login.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private final AtomicBoolean isLogin = new AtomicBoolean(false);

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** True when no login was running, and marks one as running. */
    public boolean startLogin() {
        // Atomic, so of two racing callers only one gets true.
        return isLogin.compareAndSet(false, true);
    }

    public boolean isLogin() {
        return isLogin.get();
    }

    /**
     * Within this class, only this call clears the flag.
     */
    public void resetIsLogin() {
        isLogin.set(false);
    }
}
