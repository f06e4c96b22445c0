// Stand-in for WindVane's built-in API set-up (android.taobao.windvane.jsbridge.api.WVAPI): the
// built-in plugins are not rebuilt, so setup only switches the bridge on.
package android.taobao.windvane.jsbridge.api;

import android.taobao.windvane.jsbridge.WVJsBridge;

public class WVAPI {
    public static void setup() {
        WVJsBridge.getInstance().init();
    }
}
