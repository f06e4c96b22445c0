// Stand-in for WindVane's standard event centre (android.taobao.windvane.standardmodal.WVStandardEventCenter):
// posts a named event, with its JSON data, to the page's document.
package android.taobao.windvane.standardmodal;

import android.taobao.windvane.extra.uc.WVUCWebView;

import org.json.JSONObject;

public class WVStandardEventCenter {
    public static void postNotificationToJS(WVUCWebView webView, String event, String data) {
        if (webView == null || event == null || webView.isDestroied()) {
            return;
        }
        String detail = data == null ? "{}" : data;
        webView.evaluateJavascript("document.dispatchEvent(new CustomEvent(" + JSONObject.quote(event)
                + ", {detail: " + detail + "}));", null);
    }
}
