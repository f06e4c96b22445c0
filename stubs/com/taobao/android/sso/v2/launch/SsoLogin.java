// Stand-in for the sign-in SDK's app-to-app login (com.taobao.android.sso.v2.launch.SsoLogin):
// whether the Alipay or Taobao app can sign the user in. The Alipay hand-over is not rebuilt.
package com.taobao.android.sso.v2.launch;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class SsoLogin {
    public static boolean isSupportAliaySso() {
        return false;
    }

    public static boolean isTaobaoAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.taobao.taobao", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchAlipay(Activity activity) {
    }
}
