package com.milavan.cnloginsdk.customer.sdk.manager;

import com.milavan.cnloginsdk.config.AccountManager;
import com.taobao.login4android.Login;

/**
 * Runs one login at a time: a login asked for while one is in progress is dropped until
 * resetIsLogin clears the flag.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private volatile boolean isLogin;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void login() {
        if (isLogin) {
            return;
        }
        isLogin = true;
        Login.login(true);
    }

    public void logout() {
        isLogin = false;
        AccountManager.getInstance().clear();
        Login.logout(AccountManager.getInstance().getContext());
    }

    public void resetIsLogin() {
        isLogin = false;
    }
}
