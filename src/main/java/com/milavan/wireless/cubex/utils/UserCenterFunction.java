/*
 * Answers user-center lookups for templates by the key in the first argument. "displayNick"
 * returns the logged-in nickname, "userCenterJumpUrl" builds the customer info page URL, and any
 * other key, or no arguments, returns null.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class UserCenterFunction extends com.taobao.android.dinamicx.expression.parser.a_2 {

    public static final long EXPRESSION_ID = 5942732999151093030L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args == null || args.length <= 0) {
            return null;
        }
        // A null first argument throws NullPointerException here.
        String key = args[0].toString();
        if ("displayNick".equals(key)) {
            return LoginUserInfoUtils.getInstance().getCNNickName();
        } else if ("userCenterJumpUrl".equals(key)) {
            StringBuffer urlBuffer = new StringBuffer();
            // The plus sign is stripped from the area's phone code, so "+852" becomes "852"; a
            // null code is appended as the text "null".
            String defaultPhoneCode = AreaLanguageUtil.getInstance().getCurrentAreaInfo().defaultPhoneCode;
            // Debug builds use the pre-release host. The language code is appended without URL
            // encoding, and the URL ends with the #/homePage fragment.
            return urlBuffer.append("https://").append((AppUtils.isDebugMode() ? "pre-" : "")).append("my.account.example/customer/info.htm?")
                    .append("lang=").append(AreaLanguageUtil.getInstance().getCurrentLangCode())
                    .append("&accountSite=")
                    .append("milavan2c")
                    .append("&cnSite=milavan2c_oversea_78")
                    .append("&defaultMobileCode=")
                    .append(defaultPhoneCode != null ? defaultPhoneCode.replace("+", "") : defaultPhoneCode)
                    .append("#/homePage")
                    .toString();
        }
        return null;
    }
}
