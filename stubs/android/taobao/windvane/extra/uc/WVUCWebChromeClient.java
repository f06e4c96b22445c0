// Stand-in for WindVane's UC chrome client (android.taobao.windvane.extra.uc.WVUCWebChromeClient):
// the UC SDK's chrome client, bound to the context that made it.
package android.taobao.windvane.extra.uc;

import android.content.Context;

import com.uc.webview.export.WebChromeClient;

public class WVUCWebChromeClient extends WebChromeClient {
    protected Context mContext;

    public WVUCWebChromeClient() {
    }

    public WVUCWebChromeClient(Context context) {
        mContext = context;
    }
}
