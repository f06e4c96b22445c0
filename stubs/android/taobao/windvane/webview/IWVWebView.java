// Stand-in for WindVane's web view contract (android.taobao.windvane.webview.IWVWebView).
package android.taobao.windvane.webview;

import android.content.Context;
import android.webkit.ValueCallback;

public interface IWVWebView {
    Context getContext();

    String getUrl();

    void evaluateJavascript(String script, ValueCallback<String> callback);
}
