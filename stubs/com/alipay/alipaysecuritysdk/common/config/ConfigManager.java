// Stand-in for the Alipay security SDK's config loader (com.alipay.alipaysecuritysdk): loads the switches that
// were saved in the SDK's preferences ("apsec_global_switch") into GlobalConfig.
package com.alipay.alipaysecuritysdk.common.config;

import android.content.Context;

import java.util.Map;

public final class ConfigManager {
    public static void initConfigData(Context context) {
        if (context == null) {
            return;
        }
        Map<String, ?> saved = context.getSharedPreferences("apsec_global_switch", 0).getAll();
        for (Map.Entry<String, ?> entry : saved.entrySet()) {
            if (entry.getValue() != null) {
                GlobalConfig.SWITCHES.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }
}
