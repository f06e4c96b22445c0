// Stand-in for the Alipay security SDK's app-info helper (com.alipay.alipaysecuritysdk.modules.detect): the app's
// version name.
package com.alipay.alipaysecuritysdk.modules.detect;

import android.content.Context;

final class AppUtils {
    static String getAppInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
