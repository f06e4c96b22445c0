// Stand-in for WindVane's UC-core probe (android.taobao.windvane.extra.core.WVCore): the UC kernel is
// not here, so the system WebView is used.
package android.taobao.windvane.extra.core;

public class WVCore {
    private static final WVCore INSTANCE = new WVCore();

    public static WVCore getInstance() {
        return INSTANCE;
    }

    public boolean isUCSupport() {
        return false;
    }

    public String getV8SoPath() {
        return null;
    }
}
