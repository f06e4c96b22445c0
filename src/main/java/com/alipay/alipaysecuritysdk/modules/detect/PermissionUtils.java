/*
 * Checks the app's own package for a named permission and returns true when that permission is not
 * granted.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {

    public static boolean lacksPermission(Context context, String perm) {
        int res = context.getPackageManager().checkPermission(perm, context.getPackageName());
        return res != PackageManager.PERMISSION_GRANTED;
    }
}
