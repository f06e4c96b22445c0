/*
 * Writes a cnmlang cookie carrying the current language code into the WebView cookie store for two
 * domains, then persists the store.
 */
package com.milavan.wireless.utils;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.milavan.wireless.MilavanApplication;

public class CookieUtil {

    public static void setLanguageCookieForH5(){
        try {
            // Max-Age 34560000 seconds is 400 days (34560000 / 86400), and the leading dot on
            // Domain covers subdomains.
            CookieManager.getInstance().setCookie("taobao.com", "cnmlang=" +
                    AreaLanguageUtil.getInstance().getCurrentLangCode() + ";Max-Age=34560000;Domain=.taobao.com;Path = /");
            CookieManager.getInstance().setCookie("logistics-app.example", "cnmlang=" +
                    AreaLanguageUtil.getInstance().getCurrentLangCode() + ";Max-Age=34560000;Domain=.logistics-app.example;Path = /");
            // flush is available from API 21; older releases sync through CookieSyncManager
            // instead. Any exception is printed and ignored.
            if (Build.VERSION.SDK_INT >= 21) {
                CookieManager.getInstance().flush();
            } else {
                CookieSyncManager.createInstance(MilavanApplication.getInstance()).sync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
