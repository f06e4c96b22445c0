package com.velrinix.wrieless.advertisenment.api.service.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Permission checks of the ad SDK. */
public class PermissionUtil {

    /** Whether the app may read the device's location, fine or coarse. */
    public static boolean hasLocationPermission(Context context) {
        // Either permission is enough, and a grant held by the calling process also counts, not
        // only this app's own.
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
