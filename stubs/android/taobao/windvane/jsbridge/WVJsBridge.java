// Stand-in for WindVane's JS bridge (android.taobao.windvane.jsbridge.WVJsBridge): a call
// "Name.action" with JSON params reaches the registered plugin's execute(action, params, callback).
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

public class WVJsBridge {
    private static final WVJsBridge INSTANCE = new WVJsBridge();

    private volatile boolean enabled = true;
    private volatile boolean initialized;

    public static WVJsBridge getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Calls "Name.action" with params for the page in webView (context when there is no web view).
     * Returns false, after an error result, when the bridge is off, the name is malformed or no
     * plugin handles it.
     */
    public boolean callMethod(Context context, IWVWebView webView, String method, String params,
                              WVCallBackContext.ResultHandler handler) {
        WVCallBackContext callback = new WVCallBackContext(webView, method, handler);
        int dot = method == null ? -1 : method.indexOf('.');
        if (!enabled || dot <= 0 || dot == method.length() - 1) {
            callback.error(new WVResult(WVResult.NO_METHOD));
            return false;
        }
        Context ctx = context != null ? context : (webView != null ? webView.getContext() : null);
        WVApiPlugin plugin = WVPluginManager.createPlugin(method.substring(0, dot), ctx, webView);
        if (plugin == null || !plugin.execute(method.substring(dot + 1), params == null ? "{}" : params, callback)) {
            callback.error(new WVResult(WVResult.NO_METHOD));
            return false;
        }
        return true;
    }
}
