/*
 * Adapts engine WebViewClientBase callbacks to a public WebViewClient. Each callback converts
 * engine types such as ResourceRequestInfo, WebResourceResponse and the SSL or auth handlers into
 * their public forms. It then calls the client with the public WebView given at construction
 * rather than the engine view. Around shouldInterceptRequest it keeps static timing state, shared
 * by all instances, which reportLongWait reads to warn when an intercept has blocked for too long.
 * The first onPageStarted seen by any instance reports an init status, and a lost render process
 * goes either to the client or to a CallbackHolder.
 */
package com.uc.sdk_glue.webkit;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.uc.aosp.android.webkit.HttpAuthHandler;
import com.uc.aosp.android.webkit.RenderGoneDetail;
import com.uc.aosp.android.webkit.SslCallback;
import com.uc.aosp.android.webkit.WebResourceResponse;
import com.uc.aosp.android.webkit.WebViewBase;
import com.uc.aosp.android.webkit.WebViewClientBase;
import com.uc.proc.UProcLog;
import com.uc.sdk_glue.extension.ExtensionRegistry;
import com.uc.webkit.impl.ResourceErrorInfo;
import com.uc.webkit.impl.ResourceRequestInfo;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;
import com.uc.webview.export.extension.RenderProcessGoneDetail;

import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.base.KLogImpl;

public final class WebViewClientAdapter extends WebViewClientBase {
    /**
     * Uptime in milliseconds when the latest intercept call began, cleared to 0 when a call
     * returns. It is volatile so that reportLongWait sees updates made on other threads.
     */
    private static volatile long requestStartTime = 0;
    /**
     * Counts shouldInterceptRequest calls currently inside the client, across all instances.
     */
    private static AtomicInteger pendingRequestCount = new AtomicInteger(0);
    /**
     * Set after the first onPageStarted, so reportInitStatus(8, true) runs once for all instances.
     */
    private static boolean pageStartReported = false;
    /**
     * Created lazily the first time a render-process loss is not handed to the client.
     */
    private CallbackHolder crashHandler;
    private final WebView webView;
    private volatile WebViewClient webViewClient;

    public WebViewClientAdapter(WebView aWebView, WebViewClient aWebViewClient) {
        this.webView = aWebView;
        this.webViewClient = aWebViewClient;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(ResourceRequestInfo aResourceRequestInfo) {
        // The uri is passed as its string form, with the gesture flag. The error callbacks below
        // pass the Uri object and no gesture flag.
        WebResourceRequest webResourceRequest = new WebResourceRequest(aResourceRequestInfo.getUrl(), aResourceRequestInfo.getMethod(), aResourceRequestInfo.getUri().toString(), aResourceRequestInfo.getRequestHeaders(), aResourceRequestInfo.isForMainFrame(), aResourceRequestInfo.hasGesture());
        return this.webViewClient.shouldOverrideUrlLoading(this.webView, webResourceRequest);
    }

    @Override
    public final void onPageStarted(WebViewBase view, String url, Bitmap favicon) {
        if (!pageStartReported) {
            ExtensionRegistry.reportInitStatus(8, true);
            pageStartReported = true;
        }

        String truncatedUrl;

        // URLs over 512 characters are cut only for the line built here. A 2000-character url
        // becomes its first 512 characters followed by "(2000 byte)...", while the client still
        // receives the full url.
        if (url != null && url.length() > 512) {
            truncatedUrl = url.substring(0, 512) + "(" + url.length() + " byte)...";
        } else {
            truncatedUrl = url;
        }

        org.chromium.base.f0.b(com.uc.core.rename.androidx.appcompat.widget.o.a("onPageStarted: WebView: ").append(view.hashCode()).append(", url: ").append(truncatedUrl).toString());
        org.chromium.base.f0.a(view.hashCode(), url, false);

        this.webViewClient.onPageStarted(this.webView, url, favicon);
    }

    @Override
    public final void onPageFinished(WebViewBase view, String url) {
        this.webViewClient.onPageFinished(this.webView, url);
        org.chromium.base.f0.a("onPageFinished: WebView: " + view.hashCode());
        ExtensionRegistry.reportPageView(url);
    }

    @Override
    public final void onLoadResource(String aUrl) {
        this.webViewClient.onLoadResource(this.webView, aUrl);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(ResourceRequestInfo aResourceRequestInfo) {
        WebResourceResponse webResourceResponse = null;
        // The timestamp and counter are set before the client runs, so reportLongWait can measure
        // a call that is still blocked inside it. Both are reverted right after the client
        // returns.
        requestStartTime = SystemClock.uptimeMillis();
        pendingRequestCount.getAndIncrement();
        WebResourceRequest webResourceRequest = new WebResourceRequest(aResourceRequestInfo.getUrl(), aResourceRequestInfo.getMethod(), aResourceRequestInfo.getUri().toString(), aResourceRequestInfo.getRequestHeaders(), aResourceRequestInfo.isForMainFrame(), aResourceRequestInfo.hasGesture());
        com.uc.webview.export.WebResourceResponse aWebResourceResponse = this.webViewClient.shouldInterceptRequest(this.webView, webResourceRequest);
        requestStartTime = 0;
        pendingRequestCount.getAndDecrement();
        // A null from the client gives null here. Otherwise the public response is copied field by
        // field into the engine type, with the status set only when a reason phrase exists.
        if (aWebResourceResponse != null) {
            webResourceResponse = new WebResourceResponse(aWebResourceResponse.getMimeType(), aWebResourceResponse.getEncoding(), aWebResourceResponse.getData());
            webResourceResponse.setResponseHeaders(aWebResourceResponse.getResponseHeaders());
            if (aWebResourceResponse.getReasonPhrase() != null) {
                webResourceResponse.setStatusCodeAndReasonPhrase(aWebResourceResponse.getStatusCode(), aWebResourceResponse.getReasonPhrase());
            }
        }
        return webResourceResponse;
    }

    @Override
    public final void onReceivedError(ResourceRequestInfo aResourceRequestInfo, ResourceErrorInfo aResourceErrorInfo) {
        // Only main-frame errors reach the client; subresource errors are dropped here.
        if (aResourceRequestInfo.isForMainFrame()) {
            WebResourceRequest webResourceRequest = new WebResourceRequest(aResourceRequestInfo.getUrl(), aResourceRequestInfo.getMethod(), aResourceRequestInfo.getUri(), aResourceRequestInfo.getRequestHeaders(), aResourceRequestInfo.isForMainFrame());
            this.webViewClient.onReceivedError(this.webView, webResourceRequest, new WebResourceErrorAdapter(aResourceErrorInfo));
        }
    }

    @Override
    public final void onReceivedHttpError(ResourceRequestInfo aResourceRequestInfo, WebResourceResponse aResponse) {
        WebResourceRequest webResourceRequest = new WebResourceRequest(aResourceRequestInfo.getUrl(), aResourceRequestInfo.getMethod(), aResourceRequestInfo.getUri(), aResourceRequestInfo.getRequestHeaders(), aResourceRequestInfo.isForMainFrame());
        // This copy goes the other way from shouldInterceptRequest, from the engine response to
        // the public type, and always sets status and reason.
        com.uc.webview.export.WebResourceResponse webResourceResponse = new com.uc.webview.export.WebResourceResponse(aResponse.getMimeType(), aResponse.getEncoding(), aResponse.getData());
        webResourceResponse.setStatusCodeAndReasonPhrase(aResponse.getStatusCode(), aResponse.getReasonPhrase());
        webResourceResponse.setResponseHeaders(aResponse.getResponseHeaders());
        this.webViewClient.onReceivedHttpError(this.webView, webResourceRequest, webResourceResponse);
    }

    @Override
    public final void onFormResubmission(Message aDontResend, Message aResend) {
        this.webViewClient.onFormResubmission(this.webView, aDontResend, aResend);
    }

    @Override
    public final void doUpdateVisitedHistory(String aUrl, boolean b) {
        this.webViewClient.doUpdateVisitedHistory(this.webView, aUrl, b);
    }

    @Override
    public final void onReceivedSslError(SslCallback aHandler, SslError error) {
        this.webViewClient.onReceivedSslError(this.webView, new SslErrorHandlerDelegate(aHandler), error);
    }

    @Override
    public final void onReceivedHttpAuthRequest(HttpAuthHandler handler, String host, String realm) {
        this.webViewClient.onReceivedHttpAuthRequest(this.webView, new HttpAuthHandlerAdapter(handler), host, realm);
    }

    @Override
    public final boolean shouldOverrideKeyEvent(KeyEvent event) {
        return this.webViewClient.shouldOverrideKeyEvent(this.webView, event);
    }

    @Override
    public final void onUnhandledKeyEvent(WebViewBase view, KeyEvent event) {
        this.webViewClient.onUnhandledKeyEvent(this.webView, event);
    }

    @Override
    public final void onScaleChanged(float oldScale, float newScale) {
        this.webViewClient.onScaleChanged(this.webView, oldScale, newScale);
    }

    @Override
    public final void onReceivedLoginRequest(String realm, String account, String args) {
        this.webViewClient.onReceivedLoginRequest(this.webView, realm, account, args);
    }

    @Override
    public final boolean onRenderProcessGone(WebViewBase view, RenderGoneDetail aRenderGoneDetail) {
        // A null engine view is reported as handled without consulting anyone.
        if (view == null) {
            return true;
        }
        // If there is no client, or e.a returns false for the client's class and the
        // onRenderProcessGone(WebView, RenderProcessGoneDetail) signature, the loss goes to a
        // CallbackHolder attached to the engine view and is reported as handled.
        if (this.webViewClient == null || !org.chromium.base.utils.e.a(WebViewClient.class, this.webViewClient.getClass(), "onRenderProcessGone", new Class[]{WebView.class, RenderProcessGoneDetail.class})) {
            if (this.crashHandler == null) {
                // One holder per adapter, reused for any later loss.
                this.crashHandler = new CallbackHolder();
            }
            this.crashHandler.attach(view);
            return true;
        }
        // Otherwise the client decides and its answer is returned as is. A false answer is also
        // logged with the public view, the client and the engine view.
        boolean handled = this.webViewClient.onRenderProcessGone(this.webView, new RenderProcessGoneDetailAdapter(aRenderGoneDetail.didCrash(), aRenderGoneDetail.rendererPriorityAtExit()));
        if (!handled) {
            UProcLog.warnFormat("sdk_glue.WebViewClientAdapter", "onRenderProcessGone not handled, mWebView: %s, mWebViewClient: %s, view: %s", this.webView, this.webViewClient, view);
            org.chromium.base.f0.a("fb_webview", "" + this.webView);
            org.chromium.base.f0.a("fb_webview_client", "" + this.webViewClient);
        }
        return handled;
    }

    // Logs a warning when a pending shouldInterceptRequest call has been waiting longer than 30 seconds.
    public static void reportLongWait() {
        // The volatile start time is read once, so the 0 check and the subtraction use the same
        // value. A start at uptime 100000 checked at 131000 gives 31000 ms, which is over the
        // limit; 0 means no call is being timed.
        long startTime = requestStartTime;
        if (startTime != 0) {
            long waitTime = SystemClock.uptimeMillis() - startTime;
            if (waitTime > 30000) {
                // The count covers every call still inside the client, not only the one that was
                // timed.
                int count = pendingRequestCount.get();
                String str = "SIR is too long. the current wait time: " + waitTime + " ms, and the current wait job count: " + count;
                org.chromium.base.o0.c("sdk_glue.WebViewClientAdapter", str);
                KLogImpl.a(2, "sdk_glue.WebViewClientAdapter", str);
            }
        }
    }

    @Override
    public final void onPageCommitVisible(String aUrl) {
        this.webViewClient.onPageCommitVisible(this.webView, aUrl);
    }
}
