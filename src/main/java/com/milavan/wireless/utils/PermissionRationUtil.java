/*
 * Maps runtime permission names to localized explanation texts and opens this app's system details
 * screen so the user can grant permissions there. Both maps are filled once, when the class is
 * loaded, from the application's string resources. A caller typically shows the rationale text
 * before a request and the settings text after a denial, then calls one of the two navigation
 * methods.
 */
package com.milavan.wireless.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.core.R;

import java.util.HashMap;

public class PermissionRationUtil {

    /**
     * Permission name to the text shown before requesting it; a missing key means no text is
     * known.
     */
    private static HashMap<String, String> permissionsMap = new HashMap<>();
    /**
     * Permission name to the text that points the user to the settings screen; READ_SMS has a
     * rationale entry but no entry here, so it gets an empty settings text.
     */
    private static HashMap<String, String> settingMap = new HashMap<>();

    static {
        // Resolved through the application singleton during class loading, so the application
        // instance must already exist before any method of this class is first touched, or this
        // initializer fails.
        permissionsMap.put(Manifest.permission.CAMERA, MilavanApplication.getInstance().getResources().getString(R.string.permission_camera));
        permissionsMap.put(Manifest.permission.READ_CONTACTS, MilavanApplication.getInstance().getResources().getString(R.string.permission_read_contacts));
        permissionsMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, MilavanApplication.getInstance().getResources().getString(R.string.permission_read_external_storage));
        permissionsMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, MilavanApplication.getInstance().getResources().getString(R.string.permission_write_external_storage));
        permissionsMap.put(Manifest.permission.ACCESS_COARSE_LOCATION, MilavanApplication.getInstance().getResources().getString(R.string.permission_access_coarse_location));
        permissionsMap.put(Manifest.permission.ACCESS_FINE_LOCATION, MilavanApplication.getInstance().getResources().getString(R.string.permission_access_fine_location));
        permissionsMap.put(Manifest.permission.READ_SMS, MilavanApplication.getInstance().getResources().getString(R.string.permission_access_read_sms));
        permissionsMap.put(Manifest.permission.WRITE_CALENDAR, MilavanApplication.getInstance().getResources().getString(R.string.permission_write_calendar));


        settingMap.put(Manifest.permission.CAMERA, MilavanApplication.getInstance().getResources().getString(R.string.setting_camera));
        settingMap.put(Manifest.permission.READ_CONTACTS, MilavanApplication.getInstance().getResources().getString(R.string.setting_read_contacts));
        settingMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, MilavanApplication.getInstance().getResources().getString(R.string.setting_read_external_storage));
        settingMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, MilavanApplication.getInstance().getResources().getString(R.string.setting_write_external_storage));
        settingMap.put(Manifest.permission.ACCESS_COARSE_LOCATION, MilavanApplication.getInstance().getResources().getString(R.string.setting_access_coarse_location));
        settingMap.put(Manifest.permission.ACCESS_FINE_LOCATION, MilavanApplication.getInstance().getResources().getString(R.string.setting_access_fine_location));
        settingMap.put(Manifest.permission.WRITE_CALENDAR, MilavanApplication.getInstance().getResources().getString(R.string.setting_calendar));
    }

    /**
     * Returns the rationale for a permission, or an empty string when the permission (including
     * null) has no entry, so callers never receive null for unknown keys.
     */
    public static String getRationString(String permission) {
        String pString = "";
        if (permissionsMap != null && permissionsMap.containsKey(permission)) {
            pString = permissionsMap.get(permission);
        }
        return pString;
    }

    /**
     * Same lookup as the rationale text but against the settings map; for example READ_SMS returns
     * an empty string here.
     */
    public static String getSettingString(String permission) {
        String pString = "";
        if (settingMap != null && settingMap.containsKey(permission)) {
            pString = settingMap.get(permission);
        }
        return pString;
    }


    /**
     * Opens the system "app details" page for this package, where the user can change permissions;
     * no result is delivered back to the caller.
     */
    public static void gotoPermissionSetting(Context activity) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" scheme plus the package name selects this app's own details page instead
        // of a generic settings list.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.startActivity(intent);
    }

    /**
     * Request code the caller should match in onActivityResult to know the user came back from the
     * settings page.
     */
    public static final int REQUEST_APP_SETTINGS = 123;      // 进入设置界面权限
    /**
     * Same navigation as gotoPermissionSetting but needs an Activity so that returning delivers
     * REQUEST_APP_SETTINGS to onActivityResult, where permissions can be checked again.
     */
    public static void gotoPermissionSettingForResult(Activity activity) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.startActivityForResult(intent, REQUEST_APP_SETTINGS);
    }
}
