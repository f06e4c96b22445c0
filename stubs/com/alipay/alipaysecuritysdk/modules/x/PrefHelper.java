// Stand-in for the Alipay security SDK's preferences reader (com.alipay.alipaysecuritysdk.modules.x).
package com.alipay.alipaysecuritysdk.modules.x;

import android.content.Context;

public final class PrefHelper {
    public static String getString(Context context, String prefName, String key, String defaultValue) {
        return context.getSharedPreferences(prefName, 0).getString(key, defaultValue);
    }
}
