/*
 * Detects whether a fixed client package is installed and whether any activity on the device
 * handles a given action plus URI. Together these checks decide single-sign-on support, and every
 * failure path returns false.
 */
package com.milavan.wireless.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class SsoUtils {


    /**
     * 淘宝的SSOv2是否支持
     */
    public static boolean isSupportTBSsoV2(Context context) {

        return isSchemeSupport(context, "com.taobao.open.intent.action.GETWAY",
                "tbopen://m.taobao.com/sso?");

    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which jumps to the
     * catch and returns false. Otherwise the result is true only if at least one activity resolves
     * the intent built from action and schemeUri.
     */
    private static boolean isSchemeSupport(Context context, String action, String schemeUri){

        PackageManager pm = context.getPackageManager();

        // 判断手机是否有淘宝客户端
        try {
            // 判断客户端是否安装
            pm.getPackageInfo("com.taobao.taobao", PackageManager.GET_ACTIVITIES
            );

            // 判断scheme是否支持
            Intent data = new Intent();
            data.setAction(action);
            Uri uri = Uri.parse(schemeUri);
            data.setData(uri);
            List<ResolveInfo> list = pm.queryIntentActivities(data, 0);

            // 客户端支持sso
            if (list.size() > 0) {
                return true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Flag 0 asks for no extra package details; any throwable, including the not-found exception,
     * leaves the result false.
     */
    public static boolean isTaobaoAppInstalled(Context context) {
        PackageManager pm = context.getPackageManager();

        boolean isAppInstalled = false;
        // 判断手机是否有淘宝客户端
        try {
            pm.getPackageInfo("com.taobao.taobao", 0
            );

            isAppInstalled = true;

        } catch (Throwable t) {
            t.printStackTrace();
        }
        return isAppInstalled;
    }
}
