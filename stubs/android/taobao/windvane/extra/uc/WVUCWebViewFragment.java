// Stand-in for WindVane's UC web fragment (android.taobao.windvane.extra.uc.WVUCWebViewFragment): a
// support fragment that makes one WVUCWebView, gives it the clients it is handed, loads the "url"
// argument when it builds its own view, goes back in the page's history on back, and destroys the
// view with the fragment; an activity result it is handed goes on to the web view's plugins.
package android.taobao.windvane.extra.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WVUCWebViewFragment extends Fragment {
    public static final String URL = WVWebViewFragment.URL;
    protected WVUCWebView mWebView;
    private WVUCWebViewClient webViewClient;
    private WVUCWebChromeClient webChromeClient;

    public WVUCWebViewFragment() {
    }

    public WVUCWebViewFragment(Activity activity) {
    }

    public WVUCWebView getWebView() {
        if (mWebView == null && getActivity() != null) {
            mWebView = new WVUCWebView(getActivity());
            if (webViewClient != null) {
                mWebView.setWebViewClient(webViewClient);
            }
            if (webChromeClient != null) {
                mWebView.setWebChromeClient(webChromeClient);
            }
        }
        return mWebView;
    }

    public void setWebViewClient(WVUCWebViewClient client) {
        webViewClient = client;
        if (mWebView != null && client != null) {
            mWebView.setWebViewClient(client);
        }
    }

    public void setWebchormeClient(WVUCWebChromeClient client) {
        webChromeClient = client;
        if (mWebView != null && client != null) {
            mWebView.setWebChromeClient(client);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WVUCWebView webView = getWebView();
        Bundle args = getArguments();
        String url = args == null ? null : args.getString(URL);
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    /** True when the page went back in its own history. */
    public boolean onBackPressed() {
        if (mWebView != null && !mWebView.isDestroied() && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
