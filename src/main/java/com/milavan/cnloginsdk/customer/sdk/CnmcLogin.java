package com.milavan.cnloginsdk.customer.sdk;

import com.milavan.cnloginsdk.CNLoginManager;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.taobao.login4android.Login;

/**
 * The app's login entry: login and the session check go to the sign-in SDK ({@link Login}, which
 * answers by broadcast), logout to the login SDK, which ends the member session with it; a login
 * once started is not started again until {@link LoginManager#resetIsLogin()} or a logout clears
 * it, as the callers do before a manual login.
 */
public class CnmcLogin {

    private CnmcLogin() {
    }

    public static void login() {
        // Only the first call after a reset starts a login; later calls return with nothing sent.
        if (!LoginManager.getInstance().startLogin()) {
            return;
        }
        Login.login(true);
    }

    /** Ends the member session with the base sign-in (the login SDK's logout). */
    public static void logout() {
        // Cleared first so a login right after logout is not blocked.
        LoginManager.getInstance().resetIsLogin();
        CNLoginManager.logout(null);
    }

    public static boolean checkSessionValid() {
        return Login.checkSessionValid();
    }
}
