// Stand-in for the UC kernel's WebViewClient base class: the engine's page-load callbacks, which a
// client overrides. The defaults are those of Android's WebViewClient: load as asked, intercept
// nothing, don't resend a form, cancel SSL errors and HTTP auth, leave a gone renderer unhandled.
package com.uc.aosp.android.webkit;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;

import com.uc.webkit.impl.ResourceErrorInfo;
import com.uc.webkit.impl.ResourceRequestInfo;

public abstract class WebViewClientBase {
    public boolean shouldOverrideUrlLoading(ResourceRequestInfo request) {
        return false;
    }

    public void onPageStarted(WebViewBase view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebViewBase view, String url) {
    }

    public void onLoadResource(String url) {
    }

    public WebResourceResponse shouldInterceptRequest(ResourceRequestInfo request) {
        return null;
    }

    public void onReceivedError(ResourceRequestInfo request, ResourceErrorInfo error) {
    }

    public void onReceivedHttpError(ResourceRequestInfo request, WebResourceResponse response) {
    }

    public void onFormResubmission(Message dontResend, Message resend) {
        dontResend.sendToTarget();
    }

    public void doUpdateVisitedHistory(String url, boolean isReload) {
    }

    public void onReceivedSslError(SslCallback handler, SslError error) {
        handler.cancel();
    }

    public void onReceivedHttpAuthRequest(HttpAuthHandler handler, String host, String realm) {
        handler.cancel();
    }

    public boolean shouldOverrideKeyEvent(KeyEvent event) {
        return false;
    }

    public void onUnhandledKeyEvent(WebViewBase view, KeyEvent event) {
    }

    public void onScaleChanged(float oldScale, float newScale) {
    }

    public void onReceivedLoginRequest(String realm, String account, String args) {
    }

    public boolean onRenderProcessGone(WebViewBase view, RenderGoneDetail detail) {
        return false;
    }

    public void onPageCommitVisible(String url) {
    }
}
