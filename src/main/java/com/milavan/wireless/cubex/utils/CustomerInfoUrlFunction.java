/*
 * Builds the customer info page URL for templates. It picks the pre-release page on the PRE or
 * TEST stage, normalises the current language code, and appends the account-site, mobile-code and
 * language query parameters.
 */
package com.milavan.wireless.cubex.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.account.AccountSiteManager;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class CustomerInfoUrlFunction extends com.taobao.android.dinamicx.expression.parser.a_2 {
    private static final String PRE_CUSTOMER_INFO_URL = "https://pre-my.account.example/customer/info.htm";
    private static final String CUSTOMER_INFO_URL = "https://my.account.example/customer/info.htm";
    public static final long EXPRESSION_ID = -6173545806097538085L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        String url = CUSTOMER_INFO_URL;
        // PRE and TEST both use the pre-release page; ONLINE and any other stage keep the
        // production URL.
        if (
                MilavanApplication.getInstance().getStage() == Stage.PRE
                        || MilavanApplication.getInstance().getStage() == Stage.TEST) {
            url = PRE_CUSTOMER_INFO_URL;
        }
        String currentLangCode = AreaLanguageUtil.getInstance().getCurrentLangCode();
        // zh_HK is sent as zh_TW, so both open the page in the same language; every other code
        // passes through unchanged.
        if (TextUtils.equals(currentLangCode, "zh_HK")) {
            currentLangCode = "zh_TW";
        }
        // Uri.Builder encodes each parameter value. Both site parameters take the same value,
        // chosen by whether the last login was on the gray site, and the mobile code is fixed at
        // 852.
        url = Uri.parse(url).buildUpon()
                .appendQueryParameter("accountSite", AccountSiteManager.isLastLoginGraySite() ? "milavan2c" : "milavan2c_oversea")
                .appendQueryParameter("cnSite", AccountSiteManager.isLastLoginGraySite() ? "milavan2c" : "milavan2c_oversea")
                .appendQueryParameter("defaultMobileCode","852")
                .appendQueryParameter("lang", currentLangCode).build().toString();
        return url;
    }
}
