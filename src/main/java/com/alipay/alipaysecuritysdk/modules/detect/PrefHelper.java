/*
 * Reads and writes strings in a private SharedPreferences file named after the app id, so each app
 * id gets its own store. Writes go through apply, which commits asynchronously; any exception it
 * throws is logged rather than passed on.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class PrefHelper {
    public static String prefsName(String appId) {
        return "APSecuritySDKOVERSEA" + appId;
    }

    public static void writeMap(Context context, String appId, Map<String, String> data) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName(appId), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (editor != null) {
            // Every entry goes into one editor and is applied once, so the map is written as a
            // single batch.
            for (String key : data.keySet()) {
                editor.putString(key, data.get(key));
            }
            try {
                editor.apply();
            } catch (Throwable e) {
                SecLog.logException("SEC_SDK-apdid", e);
            }
        }
    }

    public static void writeString(Context context, String appId, String key, String value) {
        // A null value is ignored and leaves any stored value for the key unchanged.
        if (value == null) return;
        SharedPreferences prefs = context.getSharedPreferences(prefsName(appId), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (editor != null) {
            editor.putString(key, value);
            try {
                editor.apply();
            } catch (Throwable e) {
                SecLog.logException("SEC_SDK-apdid", e);
            }
        }
    }

    public static String readString(Context context, String appId, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName(appId), Context.MODE_PRIVATE);
        // defaultValue is returned when the key has never been written to this app id's file.
        return prefs.getString(key, defaultValue);
    }
}
