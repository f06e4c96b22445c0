// Stand-in for the Alipay security SDK's server switches and RPC configuration (com.alipay.alipaysecuritysdk).
// Switches are the ones ConfigManager loaded (none until the server sent some); the RPC gateway is the setting
// "apsec.rpc.gateway" (a system property); none set means no gateway, so reports take the SDK's offline branch.
package com.alipay.alipaysecuritysdk.common.config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GlobalConfig {
    public static final Map<String, String> SWITCHES = new ConcurrentHashMap<>();

    public static String getGlobalSwitch(String key) {
        return key == null ? null : SWITCHES.get(key);
    }

    public static boolean getGlobalSwitchBoolean(String key, boolean defaultValue) {
        String value = getGlobalSwitch(key);
        if (value == null || value.length() == 0) {
            return defaultValue;
        }
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public static int getGlobalSwitchInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(getGlobalSwitch(key));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Configuration getConfiguration(String appId) {
        Configuration configuration = new Configuration();
        configuration.gateway = System.getProperty("apsec.rpc.gateway");
        configuration.headers = new HashMap<>();
        configuration.headers.put("appId", String.valueOf(appId));
        return configuration;
    }
}
