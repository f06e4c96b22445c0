// Stand-in for WindVane's system web view (android.taobao.windvane.webview.WVWebView): Android's own WebView.
package android.taobao.windvane.webview;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WVWebView extends WebView implements IWVWebView {

    public WVWebView(Context context) {
        super(context);
    }

    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hands an activity result to the plugins serving this page. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WVPluginManager.onActivityResult(this, requestCode, resultCode, data);
    }
}
