// Stand-in for WindVane's callback to the page (android.taobao.windvane.jsbridge.WVCallBackContext):
// success and error carry the JSON result back to whoever made the call (the page's JS, or the
// ResultHandler of a native caller).
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

import org.json.JSONObject;

public class WVCallBackContext {

    /** Receives a call's result JSON. */
    public interface ResultHandler {
        void onSuccess(String json);

        void onError(String json);
    }

    private final IWVWebView webView;
    private final String token;
    private final ResultHandler handler;

    public WVCallBackContext(IWVWebView webView, String token, ResultHandler handler) {
        this.webView = webView;
        this.token = token;
        this.handler = handler;
    }

    public IWVWebView getWebview() {
        return webView;
    }

    public void success() {
        success(new WVResult(WVResult.SUCCESS));
    }

    public void success(WVResult result) {
        if (result != null && !WVResult.SUCCESS.equals(result.getResult())) {
            result.setResult(WVResult.SUCCESS);
        }
        success(result == null ? new WVResult().toJsonString() : result.toJsonString());
    }

    public void success(String json) {
        if (handler != null) {
            handler.onSuccess(json);
        } else {
            callJs("onSuccess", json);
        }
    }

    public void error() {
        error(new WVResult(WVResult.FAIL));
    }

    public void error(WVResult result) {
        if (result != null && WVResult.SUCCESS.equals(result.getResult())) {
            result.setResult(WVResult.FAIL);
        }
        error(result == null ? new WVResult(WVResult.FAIL).toJsonString() : result.toJsonString());
    }

    public void error(String json) {
        if (handler != null) {
            handler.onError(json);
        } else {
            callJs("onFailure", json);
        }
    }

    public void fireEvent(String event, String data) {
        fireEvent(webView, event, data);
    }

    /** Sends an event with its data to the page in the web view. */
    public static void fireEvent(IWVWebView webView, String event, String data) {
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript("window.WindVane && window.WindVane.fireEvent(" + JSONObject.quote(event)
                + "," + JSONObject.quote(data == null ? "{}" : data) + ")", null);
    }

    private void callJs(String method, String json) {
        if (webView != null) {
            webView.evaluateJavascript("window.WindVane && window.WindVane." + method + "(" + JSONObject.quote(token == null ? "" : token)
                    + "," + JSONObject.quote(json) + ")", null);
        }
    }
}
