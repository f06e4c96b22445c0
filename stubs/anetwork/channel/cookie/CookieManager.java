// Stand-in for the network SDK's cookie manager (anetwork.channel.cookie.CookieManager): Android's own cookie store.
package anetwork.channel.cookie;

import android.content.Context;

public class CookieManager {
    private static volatile boolean setUp;

    public static void setup(Context context) { setUp = true; }

    public static boolean isSetUp() { return setUp; }
}
