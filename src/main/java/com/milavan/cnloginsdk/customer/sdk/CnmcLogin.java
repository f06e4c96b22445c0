package com.milavan.cnloginsdk.customer.sdk;

import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnloginsdk.customer.x.LoginInfoContainer;

/**
 * The member SDK's login entry: starts a login, logs out and tells whether a session is held.
 */
public class CnmcLogin {

    public static void login() {
        LoginManager.getInstance().login();
    }

    public static void logout() {
        LoginManager.getInstance().logout();
    }

    public static boolean checkSessionValid() {
        return LoginInfoContainer.getSessionInfo() != null;
    }
}
