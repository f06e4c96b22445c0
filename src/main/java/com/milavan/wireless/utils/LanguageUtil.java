/*
 * Maps app language codes to Locale objects and applies the user's current choice to a
 * Configuration. getCurrentLangLocal reads the chosen language from AreaLanguageUtil and passes
 * its code through getLangLocal. changeLanguage then installs that locale, and does nothing when
 * no choice is stored.
 */
package com.milavan.wireless.utils;

import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.milavan.wireless.mtop.response.data.LanguageChoseEntity;

import java.util.Locale;

public class LanguageUtil {

    private static final String LANGUAGE_MS = "ms";

    private static final String LANGUAGE_IW = "iw";

    private static final String LANGUAGE_HE = "he";

    public static final String LANGUAGE_ZH = "zh";

    public static final String LANGUAGE_ZH_TW = "zh_TW";

    public static final String LANGUAGE_ZH_HK = "zh_HK";

    public static final String LANGUAGE_ALIAS_ZH_HK = "zh-HK";

    public static final String LANGUAGE_EN = "en";

    public static final String SYSTEM_SETTING_ZH = "zh";

    // 手机系统语言 简体中文
    public static final String SYSTEM_SETTING_CN_HANS = "zh-Hans";

    // 手机系统语言 繁体中文
    public static final String SYSTEM_SETTING_CN_HANT = "zh-Hant";


    public static Locale getLangLocal(String langCode) {
        // A null or empty code yields null; every other code yields a locale.
        if (TextUtils.isEmpty(langCode)) {
            return null;
        }
        Locale locale = null;
        switch (langCode) {
            case LanguageUtil.LANGUAGE_ZH:
                locale = new Locale(LanguageUtil.LANGUAGE_ZH, "CN");
                break;
            case LanguageUtil.LANGUAGE_ZH_TW:
                locale = new Locale(LanguageUtil.LANGUAGE_ZH, "TW");
                break;
            case LanguageUtil.LANGUAGE_ZH_HK:
                locale = new Locale(LanguageUtil.LANGUAGE_ZH, "HK");
                break;
            case LanguageUtil.LANGUAGE_EN:
                locale = new Locale(LanguageUtil.LANGUAGE_EN, "US");
                break;
            case LanguageUtil.LANGUAGE_MS:
                // ms maps to the ms_MY Malay locale.
                locale = new Locale(LanguageUtil.LANGUAGE_MS, "MY");
                break;
            // Both 'he' and 'iw' map to Israel, and each keeps its own language code.
            case LanguageUtil.LANGUAGE_HE:
                locale = new Locale(LanguageUtil.LANGUAGE_HE, "IL");
                break;
            case LanguageUtil.LANGUAGE_IW:
                locale = new Locale(LanguageUtil.LANGUAGE_IW, "IL");
                break;
            // Any code not listed, including 'zh-HK' and 'fr', falls back to zh_HK rather than
            // null.
            default:
                locale = new Locale(LanguageUtil.LANGUAGE_ZH, "HK");
                break;
        }
        return locale;
    }

    public static Locale getCurrentLangLocal() {
        LanguageChoseEntity langChooseInfo = AreaLanguageUtil.getInstance().getCurrentLangInfo();
        // Null when no choice is stored or its code is empty.
        if (langChooseInfo != null && !TextUtils.isEmpty(langChooseInfo.langCode)) {
            return getLangLocal(langChooseInfo.langCode);
        }
        return null;
    }

    public static void changeLanguage(Configuration configuration) {
        Locale locale = getCurrentLangLocal();
        if (null == locale) {
            return;
        }
        // From API 24 the locale list replaces the configuration's locales with this single entry.
        // Only the passed configuration is changed, so the caller must still apply it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        } else {
            configuration.setLocale(locale);
        }
    }

}
