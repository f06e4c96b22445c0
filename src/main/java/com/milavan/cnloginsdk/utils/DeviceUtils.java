package com.milavan.cnloginsdk.utils;

import android.content.Context;

import com.milavan.cnloginsdk.config.ContextHolder;
import com.milavan.commonlibrary.utils.DeviceUtils2;

/**
 * The device id the login SDK reports: the app's device id of its host context.
 */
public class DeviceUtils {
    public static String getDeviceId() {
        // Null until the holder has a context, so callers must accept a null id.
        Context context = ContextHolder.getInstance().getContext();
        return context == null ? null : DeviceUtils2.getDeviceId(context);
    }
}
