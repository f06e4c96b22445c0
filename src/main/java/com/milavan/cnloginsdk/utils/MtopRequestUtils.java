/*
 * Helpers for mtop calls: reading a string resource with a fallback, and tagging a request with
 * the user's language.
 */
package com.milavan.cnloginsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

import java.util.HashMap;
import java.util.Locale;

import mtopsdk.mtop.intf.MtopBuilder;

public class MtopRequestUtils {
    private static final String LANGUAGE_HEADER_KEY = "cnmlang";

    /**
     * 取字符串资源，没有 context 或取到空串时返回默认值
     */
    public static String getLocalizedString(Context context, int id, String defaultString) {
        if (context == null) {
            return defaultString;
        }
        String value = context.getResources().getString(id);
        if (TextUtils.isEmpty(value)) {
            return defaultString;
        }
        return value;
    }


    /**
     * Puts the current locale's toString() into the cnmlang header, for example "en_US", and uses
     * Locale.CHINESE ("zh") when the provider returns null.
     */
    public static void addLanguageHeader(MtopBuilder mtopBuilder) {
        if (mtopBuilder == null) {
            return;
        }
        HashMap<String, String> headerParams = new HashMap<>();
        Locale locale = DataProviderFactory.getDataProvider().getCurrentLanguage();
        if (locale == null) {
            locale = Locale.CHINESE;
        }
        headerParams.put(LANGUAGE_HEADER_KEY, locale.toString());
        mtopBuilder.headers(headerParams);
    }
}
