// Stand-in for the Alipay security SDK's preferences reader (com.alipay.alipaysecuritysdk.modules.detect).
package com.alipay.alipaysecuritysdk.modules.detect;

import android.content.Context;

final class PrefsUtils {
    static String getString(Context context, String prefName, String key, String defaultValue) {
        return context.getSharedPreferences(prefName, 0).getString(key, defaultValue);
    }
}
