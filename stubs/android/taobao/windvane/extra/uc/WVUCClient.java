// Stand-in for WindVane's UC extension client (android.taobao.windvane.extra.uc.WVUCClient): the UC
// SDK's extension client for one WindVane web view.
package android.taobao.windvane.extra.uc;

import android.taobao.windvane.webview.IWVWebView;

import com.uc.webview.export.extension.UCClient;

public class WVUCClient extends UCClient {
    protected IWVWebView mWebView;

    public WVUCClient() {
    }

    public WVUCClient(IWVWebView webView) {
        mWebView = webView;
    }
}
