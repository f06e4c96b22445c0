package com.milavan.cnloginsdk.config;

import java.util.Locale;

/**
 * The language of the login pages, handed to the login SDK.
 */
public class LoginLanguageConfig {
    /**
     * Hands the locale straight to CNSDKConfig; nothing is kept here.
     */
    public static void setLanguage(Locale locale) {
        CNSDKConfig.setLocale(locale);
    }
}
