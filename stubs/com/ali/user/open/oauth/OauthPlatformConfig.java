// Stand-in for the member SDK's OAuth platform settings (com.ali.user.open.oauth.OauthPlatformConfig):
// keeps each platform's app credential by name.
package com.ali.user.open.oauth;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OauthPlatformConfig {
    private static final Map<String, AppCredential> CONFIGS = new ConcurrentHashMap<>();

    public static void setOauthConfig(String platform, AppCredential credential) {
        CONFIGS.put(platform, credential);
    }

    public static AppCredential getOauthConfig(String platform) {
        return CONFIGS.get(platform);
    }
}
