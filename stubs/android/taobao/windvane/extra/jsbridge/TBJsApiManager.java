// Stand-in for WindVane's extra JS API set-up (android.taobao.windvane.extra.jsbridge.TBJsApiManager):
// its built-in plugins are not rebuilt.
package android.taobao.windvane.extra.jsbridge;

import android.taobao.windvane.jsbridge.WVJsBridge;

public class TBJsApiManager {
    public static void initJsApi() {
        WVJsBridge.getInstance().init();
    }
}
