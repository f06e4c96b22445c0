package com.milavan.wireless.components.hybrid.windvane.utils;

import android.content.Context;

import com.milavan.wireless.utils.PermissionRationUtil;

/** Opens the system settings page of this app, where its permissions are granted. */
public class PermissionSettingUtil {

    public static void gotoPermissionSetting(Context context) {
        PermissionRationUtil.gotoPermissionSetting(context);
    }
}
