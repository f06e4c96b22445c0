// Stand-in for the third-party sign-in SDK's platform registry (com.taobao.android.sns4android.b,
// its shipped name): a(config) registers a platform's config; a(platform, activity) would start that
// platform's sign-in, which is not rebuilt, so no page opens.
package com.taobao.android.sns4android;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class b {
    private static final Map<SNSPlatform, c> CONFIGS = new ConcurrentHashMap<>();

    public static void a(c config) {
        CONFIGS.put(config.a, config);
    }

    public static void a(SNSPlatform platform, android.app.Activity activity) {
    }

    public static c get(SNSPlatform platform) {
        return CONFIGS.get(platform);
    }
}
