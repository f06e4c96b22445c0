// Stand-in for the network SDK's session centre (anet.channel.SessionCenter): keeps the app key and environment.
package anet.channel;

import android.content.Context;

import anet.channel.entity.ENV;

public class SessionCenter {
    private static volatile String appKey;
    private static volatile ENV env = ENV.ONLINE;

    public static void init(Context context, String key, ENV environment) {
        appKey = key;
        if (environment != null) env = environment;
    }

    public static ENV getEnv() { return env; }
}
