// Stand-in for the UC SDK's UC-only WebView client: kernel events beyond Android's WebViewClient
// (error pages, media messages, first paint, form data ...). Nothing is handled by default.
package com.uc.webview.export.extension;

import android.net.http.SslError;
import android.webkit.ValueCallback;

import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebView;

import java.util.HashMap;
import java.util.Map;

public class UCClient {
    /** A kernel media message type, as the kernel numbers it. */
    public static final class MediaMessageType {
        public final int value;

        private MediaMessageType(int value) {
            this.value = value;
        }

        public static MediaMessageType convert(int value) {
            return new MediaMessageType(value);
        }
    }

    public void onWebViewEvent(WebView webView, int type, Object data) {
    }

    public String populateErrorPage(WebView view, String url, int errorCode, String description) {
        return null;
    }

    public String populateErrorPageForHttpStatusError(WebView view, String url, int statusCode) {
        return null;
    }

    public void onGeneralPermissionsShowPrompt(Map<String, String> extraMsg, ValueCallback<Map<String, String>> callback) {
    }

    public String getCachedFilePath(String url) {
        return null;
    }

    public Object onMediaMessage(WebView view, MediaMessageType type, Object message, ValueCallback<Object> callback) {
        return Boolean.FALSE;
    }

    public String onJsCommand(String command, String argsString, String[] argsArray) {
        return null;
    }

    public void onFirstLayoutFinished(boolean isCached, String url) {
    }

    public void onFirstWebkitDraw() {
    }

    public void onFirstVisuallyNonEmptyDraw() {
    }

    public void onPageUIControlParamsChanged(HashMap<String, String> params) {
    }

    public void onPageCustomInfo(WebView view, String key, String value) {
    }

    public boolean openColorChooser(int color, boolean alpha, ValueCallback<Integer> callback) {
        return false;
    }

    public void closeColorChooser() {
    }

    public int getTitlebarHeight() {
        return 0;
    }

    public void onContentSizeChanged(WebView view, int left, int top, int right, int bottom) {
    }

    public void didOverscroll(int deltaX, int deltaY) {
    }

    public void onGpuProcessGone(WebView view, int status) {
    }

    public void onSaveFormDataPrompt(int requestId, String pageUrl, String frameUrl, String fieldName, ValueCallback<Boolean> callback) {
    }

    public void onFillFormDataPrompt(String[] fields, String[] frames, ValueCallback<String[]> callback) {
    }

    public void onPageStartedEx(WebView view, String url) {
    }

    public void onDidBlockNavigation(String frameUrl, String mainFrameUrl, int roundId) {
    }

    public void onReceivedSubResourceSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    public void onRenderFrameCreated(IRouteID routeId) {
    }

    public void onRenderFrameDeleted(IRouteID routeId) {
    }

    public IEmbedView getEmbedView(EmbedViewConfig config, IEmbedViewContainer container) {
        return null;
    }
}
