/*
 * Manages page loading for a LucencyWebView. It shows the view's loading dialog when a page starts
 * and hides it on finish, on a load or SSL error, or after pageTimeoutMs through a delayed task on
 * mHandler. Navigations go first to an optional WebViewClientEvent listener, then through sms,
 * login and Alipay handling, and only then to the WindVane default. Resource requests pass a
 * config-driven blacklist check and, when the view has a page tracker, report cache state and the
 * X-ZCache-Info header. Calling release() cancels the pending hide task.
 */
package com.milavan.wireless.container.web;

import android.app.Activity;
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
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.milavan.commonlibrary.base.windvane.LoginUrlInterceptHandler;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.components.hybrid.windvane.WVUtils;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.hybrid.windvane.module.CNHybridPerformanceModule;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.UIThreadUtil;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CrashReporter;
import unnamed.ConfigManager2;
import unnamed.TextDialogBuilder;
import unnamed.UtAnalyticsHelper;

public class LucencyWebViewClient extends WVUCWebViewClient {
    /**
     * Static, so every instance shares it; this is the delay in milliseconds before the dialog is
     * hidden if no finish or error callback came first.
     */
    protected static long pageTimeoutMs = 6000;
    private LucencyWebView webView;
    private Activity activity;
    private WebViewClientEvent eventListener;
    private LoginUrlInterceptHandler loginInterceptHandler;
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds this
     * client, so that thread must have a looper.
     */
    private Handler mHandler = new Handler();
    private String pendingUrl;

    /**
     * Keeping one Runnable instance lets removeCallbacks cancel every pending post of it,
     * including posts from repeated onPageStarted calls.
     */
    private Runnable hideDialogTask = new Runnable() {
        @Override
        public void run() {
            webView.hideDialog();
        }
    };

    /**
     * Leaves the view, activity and login handler null; callbacks that use them need the
     * three-argument constructor.
     */
    public LucencyWebViewClient(Context context) {
        super(context);
    }

    public LucencyWebViewClient(Context context, LucencyWebView webView, Activity activity) {
        super(context);
        this.webView = webView;
        this.activity = activity;
        this.loginInterceptHandler = new LoginUrlInterceptHandler(ServiceLocator.INSTANCE.getEnvironment().getApplication());
    }


    public void setEventListener(WebViewClientEvent eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Unregisters the callback that shouldOverrideUrlLoading registers for login URLs.
     */
    public void resetLoginIntercept() {
        loginInterceptHandler.unregister();
    }

    /**
     * Empty URLs go straight to the default. The order is: a listener returning true wins, then
     * sms links, then login hosts while logged out, then Alipay handling. Super decides only when
     * none of these consumes the URL.
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                if (eventListener != null) {
                    boolean isHandle = eventListener.onShouldOverrideUrlLoading(view, url);
                    if (isHandle) {
                        return isHandle;
                    }
                }
                if (url.startsWith("sms:")) {
                    // The URL starts with "sms:", so indexOf returns 0 and "sms:123" becomes
                    // "smsto:123".
                    String mobile = url.substring(url.indexOf("sms:") + 4);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + mobile));
                    activity.startActivity(intent);
                    return true;
                }
                // Blocks the navigation and waits for the login result, which calls loginSuccess
                // or loginFailure on the view.
                if (WVUtils.isLoginUrl(new URI(url).getHost()) && !RuntimeUtils.isLogin()) {
                    loginInterceptHandler.register(new LoginUrlInterceptHandler.LoginCallBack() {
                        @Override
                        public void onSuccess() {
                            webView.loginSuccess();
                        }

                        @Override
                        public void onFailture() {
                            webView.loginFailure();
                        }
                    });
                    return true;
                }
                if (handleAlipayUrl(url, view))
                    return true;
            } catch (URISyntaxException exception) {
                exception.printStackTrace();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (eventListener != null) {
            eventListener.onPageStarted(view, url, favicon);
        }
        // The delayed hide limits how long the dialog stays up if neither onPageFinished nor an
        // error callback cancels it.
        webView.showDialog();

        mHandler.postDelayed(hideDialogTask, pageTimeoutMs);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (eventListener != null) {
            eventListener.onReceivedError(view, errorCode, description, failingUrl);
        }
        webView.hideDialog();
        webView.loadErrorView();
        // For this error code, the failing URL is also handed to an external app and the hosting
        // activity is finished. A failed launch is only printed.
        if (-10 == errorCode) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                activity.startActivity(intent);
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mHandler.removeCallbacks(hideDialogTask);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (eventListener != null) {
            eventListener.onPageFinished(view, url);
        }
        mHandler.removeCallbacks(hideDialogTask);
        webView.hideDialog();
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        if (eventListener != null) {
            eventListener.onReceivedSslError(view, handler, error);
        }
        webView.hideDialog();
        mHandler.removeCallbacks(hideDialogTask);
    }

    /**
     * Here webView is the parameter. Without a page tracker, or for other view types, only the
     * blacklist check runs. With a tracker, a null response is reported as cache state 0. A
     * non-null response is reported as state 2 with finish and status calls, and its X-ZCache-Info
     * header is stored on the tagged performance module.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {

        WebResourceResponse res = null;

        if(webView != null && webView instanceof WVUCWebView) {
            WVUCWebView wvucWebView = (WVUCWebView)webView;

            if(wvucWebView.pageTracker == null) {
                 res = interceptZCacheBlacklist(webView, webResourceRequest);
            } else {
                wvucWebView.pageTracker.onResourceStarted(webResourceRequest.getUrl().toString());
                res = interceptZCacheBlacklist(webView, webResourceRequest);
                String url = (webResourceRequest != null && webResourceRequest.getUrl() != null) ? webResourceRequest.getUrl().toString() : "";
                if(res == null) {

                    wvucWebView.pageTracker.onResourceReceivedZCacheState(url, 0);
                } else {
                    wvucWebView.pageTracker.onResourceReceivedZCacheState(url, 2);
                    wvucWebView.pageTracker.onResourceFinished(url, 0);
                    wvucWebView.pageTracker.onResourceReceivedStatusCode(url, null, 2);
                    Map<String, String> headers = res.getResponseHeaders();
                    if(headers != null) {
                        String zcacheInfo = headers.get("X-ZCache-Info");
                        if(wvucWebView != null && wvucWebView.getTag(R.id.webviewPerformanceTag) != null) {
                            if(wvucWebView.getTag(R.id.webviewPerformanceTag) instanceof CNHybridPerformanceModule) {
                                ((CNHybridPerformanceModule) wvucWebView.getTag(R.id.webviewPerformanceTag)).properties.htmlZCacheInfo = zcacheInfo;
                            }
                        }
                    }
                }
            }
        } else {
            res = interceptZCacheBlacklist(webView, webResourceRequest);
        }

        return res;
    }

    /**
     * Reads the "zcache_blacklist" JSON string array from the "security" config, with an empty
     * array as the default. An exact match on the request URL logs, sends a hit event and returns
     * null without asking super. A URL that differs only by a query string does not match. A parse
     * failure also returns null, after a miss event. Every other request sends a miss event and
     * returns the superclass result.
     */
    public WebResourceResponse interceptZCacheBlacklist(WebView view, WebResourceRequest request) {

        //从config中获取是否禁用zcache，如果禁用 则传递null 不走zcache
        try {
            String url = (request != null && request.getUrl() != null) ? request.getUrl().toString() : "";
            List<String> blackList = JSON.parseArray(ConfigManager2.getInstance().getConfig("security", "zcache_blacklist", "[]"), String.class);
            if (request != null && request.getUrl() != null && blackList.contains(url)) {
                MilavanLogger.i("CNZCache.Intercept", "resource " + request.getUrl().toString() + "  is in zcache black list");
                HashMap<String, String> mapHit = new HashMap<>();
                mapHit.put("url", url);
                UtAnalyticsHelper.sendControlHitMap("Page_CNWeb", "zcache_blacklist_hit", mapHit);
                return null;
            }
        } catch (Exception e) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("url", (request != null && request.getUrl() != null) ? request.getUrl().toString() : "");
            UtAnalyticsHelper.sendControlHitMap("Page_CNWeb", "zcache_blacklist_miss", maps);
            return null;
        }

        HashMap<String, String> maps = new HashMap<>();
        maps.put("url", (request != null && request.getUrl() != null) ? request.getUrl().toString() : "");
        UtAnalyticsHelper.sendControlHitMap("Page_CNWeb", "zcache_blacklist_miss", maps);

        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Each callback fires after this client's super call and before the dialog changes. Returning
     * true from onShouldOverrideUrlLoading stops all further URL handling.
     */
    public interface WebViewClientEvent {
        boolean onShouldOverrideUrlLoading(WebView view, String url);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        void onPageFinished(WebView view, String url);

        void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
    }

    /**
     * Tries external files, then the external cache, then the internal cache, each under
     * "htmlDownloadDir"; mkdir creates only that last level. The directory is returned only when
     * it has more than 1000 usable bytes. Otherwise a low-space IOException is reported and null
     * is returned.
     */
    static File getDownloadDir(Context context) {
        File downloadDir = context.getExternalFilesDir("htmlDownloadDir");
        if (downloadDir == null && context.getExternalCacheDir() != null) {
            downloadDir = new File(context.getExternalCacheDir(), "htmlDownloadDir");
        }
        if (downloadDir == null) {
            downloadDir = new File(context.getCacheDir(), "htmlDownloadDir");
        }
        if (!downloadDir.exists())
            downloadDir.mkdir();
        if (downloadDir.getUsableSpace() > 1000) {
            return downloadDir;
        } else {
            CrashReporter.report(context, "CN_EXCEPTION_ERROR", new IOException("系统空间不足，不能下载更新"));
            return null;
        }
    }

    /**
     * mContext comes from the superclass, and when it yields null nothing happens. If no activity
     * accepts the view intent, a dialog offers an install page or cancel.
     */
    private void startAlipayApp(final String url) {
        final Context context = mContext.get();
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            new TextDialogBuilder(context)
                    .setContent("未检测到支付宝客户端，请安装后重试。")
                    .setDefaultMainButton("立即安装", new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            Uri uri = Uri.parse("https://d.alipay.com");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        }
                    }).setDefaultMinorButton("取消", null).build().show();
        }
    }

    /**
     * Returns true only when PayTask intercepts the URL. The "alipay" prefix also matches
     * "alipays:". With the interception switch off, or with no usable activity, Alipay URLs go
     * straight to startAlipayApp and false is returned, so the default loader still runs.
     */
    private boolean handleAlipayUrl(final String url, final WebView view) {
        // 处理alipays://和alipay的支付链接
        if (TextUtils.equals("true", ConfigManager2.getInstance().getConfig("advertise", "use_alipay_task_intercepted", "true"))) {
            if (activity == null || activity.getApplicationContext() == null) {
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    startAlipayApp(url);
                }
                return false;
            }
            if (new PayTask(activity).payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel result) {
                    final Map<String, String> statusMap = new HashMap<>();
                    statusMap.put("url", url);
                    if (result != null) {
                        final String returnUrl = result.getReturnUrl();
                        final String resultCode = result.getResultCode();
                        //回跳到WebView中展示
                        if (!TextUtils.isEmpty(returnUrl) && view instanceof WVUCWebView) {
                            UIThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (webView != null) {
                                        webView.goBackInWebView(view);
                                        webView.loadUrl(returnUrl);
                                    }
                                }
                            });
                        }
                        statusMap.put("returnUrl", returnUrl);
                        statusMap.put("resultCode", resultCode);
                    } else {
                        statusMap.put("returnUrl", "");
                        statusMap.put("resultCode", "");
                    }
                }
            })) {
                Map<String, String> payMap = new HashMap<>();
                payMap.put("url", url);
                return true;
            } else {
                // 按配置在WebView中加载非支付宝链接
                if (TextUtils.equals("true", ConfigManager2.getInstance().getConfig("advertise", "un_alipay_page_need_load_url", "false"))) {
                    if (!url.startsWith("alipays:") && !url.startsWith("alipay") && !url.startsWith("https://market.m.taobao.com/apps/market/ugc/detail.html")) {
                        view.loadUrl(url);
                    }
                }
            }
        } else {
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                // 不走支付宝支付流程直接调起支付宝客户端
                startAlipayApp(url);
            }
        }
        return false;
    }


    public void setPendingUrl(String url){
        this.pendingUrl = url;
    }

    /**
     * Drops every pending callback and message on mHandler, including the hide task.
     */
    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
