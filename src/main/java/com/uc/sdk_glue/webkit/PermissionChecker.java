/*
 * Reports whether every permission in the array is granted to the given context. Below API level
 * 23, all permissions are treated as granted.
 */
package com.uc.sdk_glue.webkit;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

abstract class PermissionChecker {
    static boolean hasAllPermissions(Context aContext, String[] aPermissionArray) {
        boolean hasPerm = true;
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        // Stops at the first permission not granted. For three permissions with the second denied,
        // the third is never checked and false is returned. An empty array returns true.
        for (int i = 0; i < aPermissionArray.length && hasPerm; i++) {
            String perm = aPermissionArray[i];
            boolean granted = false;
            try {
                // Looked up on the context's runtime class, once for each permission checked.
                Method method = aContext.getClass().getMethod("checkSelfPermission", new Class[]{String.class});
                method.setAccessible(true);
                // Any reflection failure counts as not granted.
                if (((Integer) method.invoke(aContext, new Object[]{perm})).intValue() == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }
            } catch (Throwable th) {
            }

            hasPerm = granted;
        }
        return hasPerm;
    }
}
