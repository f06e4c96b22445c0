package com.milavan.cnloginsdk.config;

import android.os.Bundle;

import com.milavan.cnloginsdk.utils.CnLoginUtils;

/**
 * The options the login page is opened with, and the cached login that a logout clears.
 */
public class CnLoginConfig {
    private static final CnLoginConfig INSTANCE = new CnLoginConfig();

    private final Bundle loginOptions = new Bundle();

    public static CnLoginConfig getInstance() {
        return INSTANCE;
    }

    public Bundle getLoginOptions() {
        // The one shared Bundle: options put here stay for every later login page.
        return loginOptions;
    }

    public void clearLoginCache() {
        // Only the secure store; AccountManager's memory and SharePreUtil are left as they are.
        CnLoginUtils.clearCnLoginInfo();
    }
}
