// Stand-in for the member SDK's config (com.ali.user.open.core.config.ConfigManager): keeps the app
// key indexes it is given.
package com.ali.user.open.core.config;

public class ConfigManager {
    private static volatile int onlineIndex;
    private static volatile int dailyIndex;

    public static void setAppKeyIndex(int online, int daily) {
        onlineIndex = online;
        dailyIndex = daily;
    }
}
