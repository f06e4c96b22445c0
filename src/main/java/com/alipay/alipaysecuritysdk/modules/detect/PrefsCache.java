/*
 * Stores encrypted strings in the per-app preferences file that PrefHelper names, and can wipe
 * that file. Values are encrypted with CipherUtils before writing and decrypted after reading,
 * using the key from CipherUtils.getKey. The three methods synchronize on the class, so calls to
 * them run one at a time. Failures are logged and swallowed rather than thrown.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class PrefsCache {
    public static synchronized String getSecureValue(Context context, String appId, String key) {
        String rawData;
        // A missing context, app id or key returns null without touching storage.
        if (context == null || StringUtils.isBlank(appId) || StringUtils.isBlank(key)) {
            return null;
        }
        try {
        	rawData = PrefHelper.readString(context, appId, key, "");
            // An absent or blank stored value returns null, and no decryption is attempted.
            if (StringUtils.isBlank(rawData)) return null;
            return CipherUtils.decrypt(CipherUtils.getKey(), rawData);
        } catch (Throwable e) {
            SecLog.logException("SEC_SDK-tool", e);
        }
        return null;
    }

    public static synchronized void putSecureValue(Context context, String appId, String key, String value) {
        try {
            // Invalid arguments return silently; the value itself is not checked here and goes
            // straight to encryption.
            if (StringUtils.isBlank(appId) || StringUtils.isBlank(key) || context == null) {
                return;
            }
            String encrypted = CipherUtils.encrypt(CipherUtils.getKey(), value);
            Map<String, String> dataMap = new HashMap<>(1);
            dataMap.put(key, encrypted);
            PrefHelper.writeMap(context, appId, dataMap);
        } catch (Throwable e) {
            SecLog.logException("SEC_SDK-tool", e);
        }
    }
    public static synchronized void clearPrefs(Context context, String appId) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(PrefHelper.prefsName(appId), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                try {
                    // Clears every key in this app id's file, including values written directly
                    // through PrefHelper, not only encrypted ones.
                    editor.clear();
                    editor.apply();
                } catch (Throwable e) {
                    SecLog.logException("SEC_SDK-apdid", e);
                }
            }
        } catch (Throwable e) {
            SecLog.logException("SEC_SDK-tool", e);
        }
    }
}
