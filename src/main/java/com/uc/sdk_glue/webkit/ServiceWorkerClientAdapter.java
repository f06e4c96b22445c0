/*
 * Bridges engine service-worker request interception to a public ServiceWorkerClient. Each engine
 * request is copied into a public WebResourceRequest, the client decides, and a non-null public
 * response is copied back into the engine response type.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.ServiceWorkerClientBase;
import com.uc.aosp.android.webkit.WebResourceResponse;
import com.uc.webkit.impl.ResourceRequestInfo;
import com.uc.webview.export.ServiceWorkerClient;
import com.uc.webview.export.WebResourceRequest;

public final class ServiceWorkerClientAdapter extends ServiceWorkerClientBase {
    private volatile ServiceWorkerClient client;

    public ServiceWorkerClientAdapter(ServiceWorkerClient aClient) {
        this.client = aClient;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(ResourceRequestInfo aResourceRequestInfo) {
        // The uri is passed as its string form. This constructor takes no gesture flag, unlike the
        // one WebViewClientAdapter uses.
        WebResourceRequest webResourceRequest = new WebResourceRequest(aResourceRequestInfo.getUrl(), aResourceRequestInfo.getMethod(), aResourceRequestInfo.getUri().toString(), aResourceRequestInfo.getRequestHeaders(), aResourceRequestInfo.isForMainFrame());
        com.uc.webview.export.WebResourceResponse aWebResourceResponse = this.client.shouldInterceptRequest(webResourceRequest);
        // A null from the client is passed through unchanged.
        if (aWebResourceResponse == null) {
            return null;
        }
        WebResourceResponse webResourceResponse = new WebResourceResponse(aWebResourceResponse.getMimeType(), aWebResourceResponse.getEncoding(), aWebResourceResponse.getData());
        webResourceResponse.setResponseHeaders(aWebResourceResponse.getResponseHeaders());
        // Status code and reason phrase are copied only as a pair, and only when a reason phrase
        // exists; otherwise the engine response keeps whatever status its constructor gave it.
        if (aWebResourceResponse.getReasonPhrase() != null) {
            webResourceResponse.setStatusCodeAndReasonPhrase(aWebResourceResponse.getStatusCode(), aWebResourceResponse.getReasonPhrase());
        }
        return webResourceResponse;
    }
}
