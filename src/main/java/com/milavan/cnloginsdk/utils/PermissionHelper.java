package com.milavan.cnloginsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * Checks runtime permissions and tells the user when one was refused.
 */
public class PermissionHelper {
    /**
     * Every permission must be granted, and the first refused one ends the check. A null context
     * or array gives false; an empty array gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only shows a toast. The permission is not asked for again.
     */
    public static void handlePermissionDenied(Activity activity) {
        if (activity != null) {
            Toast.makeText(activity, "Permission denied", Toast.LENGTH_SHORT).show();
        }
    }
}
