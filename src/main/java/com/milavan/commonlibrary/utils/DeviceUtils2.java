package com.milavan.commonlibrary.utils;

import android.content.Context;
import android.provider.Settings;

/** The device's screen size in px and its id. */
public class DeviceUtils2 {

    /**
     * Read from the context's resources, so the size follows its current configuration, such as
     * after a rotation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The device's Android id (stable for this app on this device). */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
