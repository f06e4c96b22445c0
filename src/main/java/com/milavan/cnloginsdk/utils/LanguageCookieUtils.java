/*
 * Stores the chosen language code as a single cookie in the WebView CookieManager for one fixed
 * domain, where pages loaded from it can read it.
 */
package com.milavan.cnloginsdk.utils;

import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.Locale;

public class LanguageCookieUtils {

    private static final String LANGUAGE_COOKIE_NAME = "cn_account_lang";
    private static final String EQUALS = "=";
    private static final String COOKIE_DOMAIN = ".parcel.example";

    /**
     * An empty or null language falls back to Locale.CHINA's code "zh", which gives the cookie
     * cn_account_lang=zh.
     */
    public static void setLanguageCookie(String language) {
        if (TextUtils.isEmpty(language)) {
            language = Locale.CHINA.getLanguage();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(LANGUAGE_COOKIE_NAME).append(EQUALS).append(language);
        if (CookieManager.getInstance() != null) {
            CookieManager.getInstance().setCookie(COOKIE_DOMAIN, builder.toString());
        }
    }
}
