// Stand-in for WindVane's core settings (android.taobao.windvane.extra.uc.WVCoreSettings). With no UC
// kernel, the system core is ready at once: a callback set is told so straight away.
package android.taobao.windvane.extra.uc;

import android.taobao.windvane.webview.CoreEventCallback;

public class WVCoreSettings {
    private static final WVCoreSettings INSTANCE = new WVCoreSettings();
    private CoreEventCallback coreEventCallback;

    public static WVCoreSettings getInstance() {
        return INSTANCE;
    }

    public void setCoreEventCallback(CoreEventCallback callback) {
        this.coreEventCallback = callback;
        if (callback != null) {
            callback.onUCCorePrepared();
        }
    }
}
