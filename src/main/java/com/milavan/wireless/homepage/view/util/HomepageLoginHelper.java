package com.milavan.wireless.homepage.view.util;

import com.milavan.wireless.visitor.VisitorModeManager;

/**
 * What the home page does once a login has succeeded: the visitor-mode experiment records the
 * login (its duration since the login page started it).
 */
public class HomepageLoginHelper {
    private static final HomepageLoginHelper INSTANCE = new HomepageLoginHelper();

    public static HomepageLoginHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Call it only after a login has succeeded; the visitor-mode manager records whatever is
     * reported here as a login.
     */
    public void onLoginSuccess() {
        VisitorModeManager.getInstance().onLoginSuccess();
    }
}
