package com.milavan.cnloginsdk.config;

/**
 * The language the login SDK's pages and requests use, as CNSDKConfig keeps it.
 */
public class LoginConfig {
    /**
     * Holds no state; every call reads the language from CNSDKConfig afresh.
     */
    private static final LoginConfig INSTANCE = new LoginConfig();

    public static LoginConfig getInstance() {
        return INSTANCE;
    }

    public String getLanguage() {
        return CNSDKConfig.getLanguage();
    }
}
