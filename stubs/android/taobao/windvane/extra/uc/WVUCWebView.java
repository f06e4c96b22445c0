// Stand-in for WindVane's UC web view (android.taobao.windvane.extra.uc.WVUCWebView): the UC SDK's
// WebView (which runs on Android's own WebView here) with WindVane's additions: a page tracker,
// scripts injected at each page start, a UI model that holds the error view, and the page's way
// into the JS bridge: the page calls window.__windvane__.call("Name.action", paramsJson), which
// reaches the registered plugin on the main thread; its answer comes back to the page through
// window.WindVane.onSuccess/onFailure.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.extra.performance2.WVPageTracker;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.uc.webview.export.WebView;

import java.util.ArrayList;
import java.util.List;

public class WVUCWebView extends WebView implements IWVWebView {
    /** The kernel a WVUCWebView runs on: with no UC kernel, always the system WebView. */
    public static final int CORE_TYPE_SYSTEM = 2;

    public WVPageTracker pageTracker = new WVPageTracker();

    private final List<String> earlyScripts = new ArrayList<>();
    private final WVUIModel wvUIModel = new WVUIModel();

    public WVUCWebView(Context context) {
        super(context);
        addJavascriptInterface(new PageBridge(), "__windvane__");
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new PageBridge(), "__windvane__");
    }

    /** What the page's scripts see as window.__windvane__. */
    private class PageBridge {
        @JavascriptInterface
        public void call(final String method, final String params) {
            post(new Runnable() {
                @Override
                public void run() {
                    WVJsBridge.getInstance().callMethod(getContext(), WVUCWebView.this, method, params, null);
                }
            });
        }
    }

    public static int getCoreType() {
        return CORE_TYPE_SYSTEM;
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public String getCurrentUrl() {
        return getUrl();
    }

    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        getSettings().setUserAgentString(ua);
    }

    public View getView() {
        return this;
    }

    public WVUIModel getWvUIModel() {
        return wvUIModel;
    }

    /** The script runs at the start of every page this view loads from now on (WVUCWebViewClient runs them). */
    public void injectJsEarly(String script) {
        if (script != null) {
            earlyScripts.add(script);
        }
    }

    void runEarlyScripts() {
        for (String script : earlyScripts) {
            evaluateJavascript(script, null);
        }
    }

    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }

    /** Hands an activity result to the plugins serving this page. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WVPluginManager.onActivityResult(this, requestCode, resultCode, data);
    }

    public void refresh() {
        reload();
    }

    /** The status bar belongs to the activity here; the page keeps its layout. */
    public void setStatusBarImmersive(boolean immersive) {
    }

    /** Holds the view that the page shows in place of a page that failed to load. */
    public static class WVUIModel {
        private View errorView;

        public void setErrorView(View view) {
            errorView = view;
        }

        public View getErrorView() {
            return errorView;
        }
    }
}
