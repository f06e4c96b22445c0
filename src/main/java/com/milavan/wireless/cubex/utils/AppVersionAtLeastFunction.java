/*
 * DinamicX expression that compares the app's installed versionName with a target version, segment
 * by segment. evalWithArgs passes args[0] to checkAppVersion with the application instance as
 * context. checkAppVersion looks up versionName through PackageManager and hands both strings to
 * isVersionAtLeast, which splits them on dots and compares each segment as an integer. Every
 * failure along the way resolves to true, except an empty installed versionName, which gives
 * false.
 */
package com.milavan.wireless.cubex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

/**
 * Returns whether the installed version is at least args[0]. With no string argument it returns
 * true.
 */
public class AppVersionAtLeastFunction extends DXAbsDinamicDataParser {
    public static final long EXPRESSION_ID = 4641841835552510626L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        // A first argument that is not a string, such as the number 6, counts as no argument and
        // yields true.
        if (args != null && args.length != 0 && args[0] instanceof String) {
            String version = (String) args[0];
            return checkAppVersion(MilavanApplication.getInstance(), version);
        }
        return true;
    }

    /**
     * Errs toward true: a null context, an empty target or a failed package lookup all count as
     * satisfied.
     */
    public static boolean checkAppVersion(Context context, String targetVersion) {
        if (context == null || TextUtils.isEmpty(targetVersion)) {
            return true; // 如果上下文无效或目标版本为空，返回true
        }

        try {
            // Flag 0 asks for no extra package data; only versionName is read.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String currentVersion = packageInfo.versionName;
            
            // 比较完整的版本号（例如：6.10.0 vs 6.9.8）
            return isVersionAtLeast(currentVersion, targetVersion);
        } catch (Exception e) {
            e.printStackTrace();
            return true; // 获取失败时返回true
        }
    }

    /**
     * 判断当前版本是否大于等于目标版本
     * @param currentVersion 当前版本号（例如：6.10.0）
     * @param targetVersion 目标版本号（例如：6.9.8）
     * @return 如果当前版本 >= 目标版本，返回true；否则返回false
     */
    private static boolean isVersionAtLeast(String currentVersion, String targetVersion) {
        // Empty versions return false here, unlike in checkAppVersion. A non-numeric segment such
        // as "0-beta" makes parseInt throw, and the result is then true.
        if (TextUtils.isEmpty(currentVersion) || TextUtils.isEmpty(targetVersion)) {
            return false;
        }

        try {
            // split takes a regex, so the dot is escaped; "6.10.0" becomes [6, 10, 0].
            String[] currentParts = currentVersion.split("\\.");
            String[] targetParts = targetVersion.split("\\.");
            
            // 比较每个版本号段
            int maxLength = Math.max(currentParts.length, targetParts.length);
            // Segments compare as numbers, so 6.10.0 beats 6.9.8 because 10 > 9. When the leading
            // parts are equal the longer version wins: 6.10.0 >= 6.10, but 6.10 < 6.10.0.
            for (int i = 0; i < maxLength; i++) {
                if (i >= currentParts.length) {
                    return false; // 当前版本号段数不足，认为当前版本较低
                }
                if (i >= targetParts.length) {
                    return true; // 目标版本号段数不足，认为当前版本较高
                }

                // Trace of 6.9.8 against 6.10: segment 0 ties at 6, then segment 1 has 9 < 10, so
                // the result is false before any length check matters.
                int currentPart = Integer.parseInt(currentParts[i]);
                int targetPart = Integer.parseInt(targetParts[i]);

                if (currentPart > targetPart) {
                    return true; // 当前版本更高
                } else if (currentPart < targetPart) {
                    return false; // 当前版本更低
                }
                // 如果相等，继续比较下一段
            }
            
            // Reached only when all segments match and both versions have the same number of
            // segments, as with 6.10.0 against 6.10.0.
            return true; // 所有段都相等，版本相同
        } catch (Exception e) {
            e.printStackTrace();
            return true; // 解析失败时返回true
        }
    }
}
