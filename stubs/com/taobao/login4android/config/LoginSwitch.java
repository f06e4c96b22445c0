// Stand-in for the sign-in SDK's remote switches (com.taobao.login4android.config.LoginSwitch): no
// switch server, so the defaults apply and no device is in an A/B test region.
package com.taobao.login4android.config;

public class LoginSwitch {
    public static boolean getSwitch(String key, String defaultValue) {
        return Boolean.parseBoolean(defaultValue);
    }

    public static boolean isInABTestRegion(String key, int defaultPercent) {
        return false;
    }
}
