// Stand-in for the network SDK's set-up (anetwork.channel.http.NetworkSdkSetting): keeps the settings given.
package anetwork.channel.http;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class NetworkSdkSetting {
    private static final Map<String, Object> SETTINGS = new HashMap<>();

    public static synchronized void init(Context context, Map<String, Object> settings) {
        if (settings != null) SETTINGS.putAll(settings);
    }

    public static synchronized Object get(String key) { return SETTINGS.get(key); }
}
