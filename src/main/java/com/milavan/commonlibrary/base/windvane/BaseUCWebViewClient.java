/*
 * Routes page navigation, loading state and resource requests for a UC-engine WebView hosted in a
 * BaseUCWebViewFragment. Each callback first lets the optional WebViewClientEvent listener see the
 * event, then drives the fragment. A loading dialog shown on page start is hidden on finish, on
 * error, on SSL error, or by a delayed task after pageTimeout. Navigation to sms, login and alipay
 * URLs is diverted to intents or to the login flow instead of the WebView. Resource requests pass
 * a configurable blacklist before the superclass cache lookup, and cache hits are reported to the
 * view's page tracker and performance module.
 */
package com.milavan.commonlibrary.base.windvane;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.components.hybrid.windvane.WVUtils;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.hybrid.windvane.module.CNHybridPerformanceModule;
import com.milavan.wireless.core.R;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;
import com.milavan.wireless.utils.RuntimeUtils;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConfigManager2;
import unnamed.TextDialogBuilder;
import unnamed.UtAnalyticsHelper;

public class BaseUCWebViewClient extends WVUCWebViewClient {

    private BaseUCWebViewFragment fragment;

    /**
     * Created from the activity in the constructor; release() unregisters its login broadcast
     * receiver.
     */
    private LoginUrlInterceptHandler loginHandler;

    private WebViewClientEvent eventListener;

    /**
     * Milliseconds (6 * 1000 = 6000) after onPageStarted before the dialog is hidden even if no
     * finish or error arrives; static and protected, so one value applies to every instance.
     */
    protected static long pageTimeout = 6 * 1000; // 设置最长页面加载超时时间

    private Handler mHandler = new Handler();

    /**
     * A single shared Runnable, so removeCallbacks in the finish and error paths cancels every
     * pending post of it, including posts from repeated onPageStarted calls.
     */
    private Runnable hideDialogTask = new Runnable() {
        @Override
        public void run() {
            fragment.hideDialog();
        }
    };

    public BaseUCWebViewClient(BaseUCWebViewFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;

        this.loginHandler = new LoginUrlInterceptHandler(fragment.getActivity());
    }

    public void setEventListener(WebViewClientEvent eventListener) {
        this.eventListener = eventListener;
    }

    public void release() {
        this.loginHandler.unregister();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Empty URLs skip all special handling and go straight to the superclass.
        if (!TextUtils.isEmpty(url)) {

            try {
                // A listener returning true claims the URL and stops all further handling here;
                // false falls through to the built-in rules.
                if (eventListener != null) {
                    boolean consuming = eventListener.onShouldOverrideUrlLoading(view, url);
                    if (consuming) {
                        return consuming;
                    }
                }

                if (url.startsWith("sms:")) {
                    // Since the URL starts with "sms:", indexOf returns 0 and the substring begins
                    // at index 4, e.g. "sms:12345" becomes "smsto:12345", which is opened as an
                    // ACTION_VIEW intent.
                    String phoneNumber = url.substring(url.indexOf("sms:") + "sms:".length());
                    Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
                    Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
                    fragment.getActivity().startActivity(intent);
                    return true;
                } else {
                    // A malformed URL throws URISyntaxException here, which sends control to the
                    // catch block below rather than to the alipay check.
                    URI uri = new URI(url);
                    // Login-host URLs are intercepted only while the user is logged out; the login
                    // receiver is registered, the fragment learns the outcome through the
                    // callback, and the WebView does not load the URL.
                    if (WVUtils.isLoginUrl(uri.getHost()) && !RuntimeUtils.isLogin()) {
                        this.loginHandler.register(new LoginUrlInterceptHandler.LoginCallBack() {

                            @Override
                            public void onSuccess() {
                                fragment.loginSuccess();
                            }

                            @Override
                            public void onFailture() {
                                fragment.loginFailure();
                            }
                        });
                        return true;
                    } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        startAlipayApp(url);
                        return true;
                    }
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
                // Fallback for unparsable URLs: offer them to any browsable activity as a new task
                // kept out of recents, with component and selector cleared so only the URI picks
                // the target. Failures are only logged, and the superclass still decides the
                // return value.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragment.getActivity().startActivity(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(final WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        if (null != eventListener) {
            eventListener.onPageStarted(webView, url, favicon);
        }
        // The dialog and its timeout are set up after the listener runs, so the listener sees the
        // page start before the loading dialog appears.
        fragment.showDialog();
        // Posts the hide task with a 6000 ms delay; onPageFinished, onReceivedError and
        // onReceivedSslError cancel it.
        mHandler.postDelayed(hideDialogTask, pageTimeout);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (null != eventListener) {
            eventListener.onReceivedError(view, errorCode, description, failingUrl);
        }

        fragment.hideDialog();

        // The error view is shown for every error code; the -10 case below also hands the URL to
        // an outside activity.
        fragment.loadErrorView();

        // When errorCode is -10, the failing URL is launched with the same browsable intent used
        // in shouldOverrideUrlLoading and the host activity is finished; if no activity can take
        // it, the exception is logged and the error view stays.
        if (-10 == errorCode) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.getActivity().startActivity(intent);
                fragment.getActivity().finish();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        mHandler.removeCallbacks(hideDialogTask);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (null != eventListener) {
            eventListener.onPageFinished(view, url);
        }

        // The title stays empty when the view is null, destroyed or not attached to a window (null
        // window token), which forces the app-name fallback below.
        String title = "";
        if (null != view && !view.isDestroied()) {
            if (null != view.getWindowToken()) {
                title = view.getTitle();
            }
        }

        // A title equal to the URL counts as no title: if getTitle() returns the same string as
        // url, the app name is shown instead.
        if (!TextUtils.isEmpty(title) && !url.equals(title)) {
            fragment.updateTitle(title);
        } else {
            // 获取title失败，用app名字作为默认的title
            fragment.updateTitle(mContext.get().getResources().getString(R.string.cn_app_name));
        }
        mHandler.removeCallbacks(hideDialogTask);
        fragment.hideDialog();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error) {
        // The superclass decides how the SSL error is handled; here only the listener is notified
        // and the dialog and its timeout are cleared.
        super.onReceivedSslError(view, handler, error);
        if (null != eventListener) {
            eventListener.onReceivedSslError(view, handler, error);
        }
        fragment.hideDialog();
        mHandler.removeCallbacks(hideDialogTask);
    }


    /**
     * Optional hook set through setEventListener; only the result of onShouldOverrideUrlLoading
     * can change what this client does, and the other callbacks run after the superclass handler
     * and before the fragment is updated.
     */
    public interface WebViewClientEvent {
        public boolean onShouldOverrideUrlLoading(WebView view, String url);

        public void onPageStarted(WebView view, String url, Bitmap favicon);

        public void onPageFinished(WebView view, String url);

        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl);

        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error);
    }

    // ZCache监听WebView的网络请求
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse mWebResourceResponse;
        // Non-UC views and views without a page tracker only get the blacklist and cache lookup;
        // tracking calls happen only when pageTracker exists.
        if (view != null && view instanceof WVUCWebView) {
            WVUCWebView uCWebView = (WVUCWebView) view;
            if (uCWebView.pageTracker == null) {
                mWebResourceResponse = interceptZCacheResponse(view, request);
                return mWebResourceResponse;
            }
            String url;
            // The start is reported before the lookup, and the tracker receives the same URL
            // string in each later call for this request.
            uCWebView.pageTracker.onResourceStarted(request.getUrl().toString());
            mWebResourceResponse = interceptZCacheResponse(view, request);
            if (request != null && request.getUrl() != null) {
                url = request.getUrl().toString();
            } else {
                url = "";
            }

            // A miss reports zcache state 0 and leaves loading to the WebView; a hit reports state
            // 2, marks the resource finished and records a status, all before the response is
            // returned.
            if (mWebResourceResponse == null) {
                MilavanLogger.i("CNZCache.Intercept",
                        "shouldInterceptRequest: no hit zcache");
                uCWebView.pageTracker.onResourceReceivedZCacheState(url, 0);
            } else {
                MilavanLogger.i("CNZCache.Intercept",
                        "shouldInterceptRequest: hit zcache resource:" + request.getUrl().toString());
                uCWebView.pageTracker.onResourceReceivedZCacheState(url, 2);
                uCWebView.pageTracker.onResourceFinished(url, 0);
                uCWebView.pageTracker.onResourceReceivedStatusCode(url, null, 2);

                // 获取zcache的资源加载信息
                Map<String, String> headers = mWebResourceResponse.getResponseHeaders();
                if (headers != null) {
                    // The header value, possibly null, is copied onto the performance module
                    // stored under webviewPerformanceTag, overwriting any earlier value, so the
                    // last hit wins.
                    String zcacheInfo = headers.get("X-ZCache-Info");
                    if (uCWebView != null && uCWebView.getTag(R.id.webviewPerformanceTag) != null
                            && uCWebView.getTag(R.id.webviewPerformanceTag) instanceof CNHybridPerformanceModule) {
                        CNHybridPerformanceModule module = (CNHybridPerformanceModule)
                                uCWebView.getTag(R.id.webviewPerformanceTag);
                        module.properties.htmlZCacheInfo = zcacheInfo;
                    }
                }
            }
        } else {
            mWebResourceResponse = interceptZCacheResponse(view, request);
        }
        return mWebResourceResponse;
    }

    /**
     * Returns null for blacklisted URLs or when the blacklist config cannot be read or parsed,
     * which makes the WebView fetch the resource itself; otherwise defers to the superclass cache
     * lookup. A blacklist hit or miss analytics event is sent along the way.
     */
    public WebResourceResponse interceptZCacheResponse(WebView view, WebResourceRequest request) {
        String url;
        if (request != null && request.getUrl() != null) {
            url = request.getUrl().toString();
        } else {
            url = "";
        }
        try {
            // The blacklist is a JSON string array from the "security" config group, defaulting to
            // "[]"; matching is whole-string equality, so "a.js?v=2" does not match an entry
            // "a.js".
            String configStr = ConfigManager2.getInstance().getConfig("security",
                    "zcache_blacklist", "[]");
            List<String> urlBlackLists = JSON.parseArray(configStr, String.class);


            if (request != null && request.getUrl() != null &&
                    urlBlackLists.contains(url)) {
                MilavanLogger.i("CNZCache.Intercept", "resource " + request.getUrl().toString()
                        + "  is in zcache black list");
                Map<String, String> map = new HashMap<>();
                map.put("url", url);
                UtAnalyticsHelper.sendControlHitMap("Page_CNWeb",
                        "zcache_blacklist_hit", map);
                return null;
            }
        } catch (Exception e) {
            // Any failure, including a config parse error, is recorded as a miss but still skips
            // the cache by returning null.
            Map<String, String> map = new HashMap<>();
            map.put("url", url);
            UtAnalyticsHelper.sendControlHitMap("Page_CNWeb", "zcache_blacklist_miss", map);
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        UtAnalyticsHelper.sendControlHitMap("Page_CNWeb", "zcache_blacklist_miss", map);
        return super.shouldInterceptRequest(view, request);
    }

    private void startAlipayApp(String alipayUrl) {
        // With no context nothing can be launched, so the request is dropped; the caller still
        // returns true and the WebView stays on its page.
        final Context context = mContext.get();
        if (null == context) {
            return;
        }
        try {
            // startActivity throws when no installed app handles the URL; the dialog then offers
            // to open the install page in a browser, and its cancel button has no action.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(alipayUrl));
            context.startActivity(intent);
        } catch (Exception ex) {
            new TextDialogBuilder(context)
                    .setContent("未检测到支付宝客户端，请安装后重试。")
                    .setDefaultMainButton("立即安装", new DialogButtonClickListener() {

                        @Override
                        public void click() {
                            Uri uri = Uri.parse("https://d.alipay.com");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        }
                    }).setDefaultMinorButton("取消", null)
                    .build()
                    .show();
        }
    }
}
