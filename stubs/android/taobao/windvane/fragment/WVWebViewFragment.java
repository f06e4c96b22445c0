// Stand-in for WindVane's web page fragment (android.taobao.windvane.fragment.WVWebViewFragment):
// shows a WVWebView and loads the URL passed in its arguments under URL ("url", the key its callers set);
// an activity result it is handed goes on to the web view's plugins.
package android.taobao.windvane.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.taobao.windvane.webview.WVWebView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WVWebViewFragment extends Fragment {
    public static final String URL = "url";

    private Activity activity;
    private WVWebView webView;

    public WVWebViewFragment() {
    }

    public WVWebViewFragment(Activity activity) {
        this.activity = activity;
    }

    public WVWebView getWebView() {
        Activity host = activity != null ? activity : getActivity();
        if (webView == null && host != null) {
            webView = new WVWebView(host);
        }
        return webView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WVWebView view = getWebView();
        Bundle args = getArguments();
        String url = args == null ? null : args.getString(URL);
        if (view != null && url != null) {
            view.loadUrl(url);
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
