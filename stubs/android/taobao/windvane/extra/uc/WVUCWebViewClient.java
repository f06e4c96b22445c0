// Stand-in for WindVane's UC web view client (android.taobao.windvane.extra.uc.WVUCWebViewClient):
// the UC SDK's client that runs a WVUCWebView's early scripts when a page starts.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

public class WVUCWebViewClient extends WebViewClient {
    protected WeakReference<Context> mContext;

    public WVUCWebViewClient(Context context) {
        mContext = new WeakReference<>(context);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (view instanceof WVUCWebView) {
            ((WVUCWebView) view).runEarlyScripts();
        }
        super.onPageStarted(view, url, favicon);
    }
}
