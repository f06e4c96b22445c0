/*
 * Swaps a standard WebView for the page's fullscreen view, such as video, and back, inside the
 * same parent. onShowCustomView takes the WebView out of its parent, inserts the given view, hides
 * the fragment's title bar and lets the sensor pick orientation; onHideCustomView reverses each
 * step and locks portrait. customView and customViewCallback carry the fullscreen state between
 * the two calls.
 */
package com.milavan.commonlibrary.base.windvane;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.milavan.wireless.mvp.activities.base.BaseWebViewFragment;

public class CustomViewWebChromeClient extends WVWebChromeClient {

    private BaseWebViewFragment fragment;
    private CustomViewCallback customViewCallback = null;
    private View customView = null;
    private WVWebView webView;

    public CustomViewWebChromeClient(BaseWebViewFragment fragment, WVWebView webView) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.webView = webView;
    }

    //全屏时 视频加载view
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        //这个是一定要加的，哪怕是new 了一个callback并且处理了数据，回调置空。这样就不会重复添加回调了
        if (this.customViewCallback != null) {
            // A stored callback means fullscreen is already active: the earlier callback is told
            // its view is hidden and this request is dropped without showing the new view.
            this.customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
            return;
        }

        if (fragment == null) {
            return;
        }
        // Casts the WebView's parent to ViewGroup; the custom view is then added at the end of
        // that parent's children.
        ViewGroup fullWebView = (ViewGroup) webView.getParent();
        fullWebView.removeView(webView);
        fragment.hideTitleBar();

        fullWebView.addView(view);
        fragment.getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        customView = view;
        customViewCallback = callback;
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden(); //隐藏视频View
            customViewCallback = null;
        }

        // The WebView goes back into whichever parent now holds customView, appended after its
        // other children.
        ViewGroup fullWebView = (ViewGroup) customView.getParent();
        fullWebView.removeView(customView);
        fullWebView.addView(webView);
        fragment.getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fragment.showTitleBar();
        customView = null;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

}
