/*
 * Fills in offline resources for the engine: it is given an Object[] of exactly three slots, asks
 * the host's IOfflineResourceClient using the int at index 1 and the string at index 2, and writes
 * a converted core WebResourceResponse into index 0 for the caller to read back.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.extension.IOfflineResourceClient;

final class OfflineResourceCallback implements ValueCallback {
    final Sdk2CoreHostImpl client;

    OfflineResourceCallback(Sdk2CoreHostImpl client2) {
        this.client = client2;
    }

    @Override
    public final void onReceiveValue(Object value) {
        Object[] params = (Object[]) value;
        // The client is read again on each call, so the latest one set on the host is used.
        IOfflineResourceClient offlineClient = this.client.offlineResourceClient;
        // A missing client, a null array or any length other than 3 leaves params[0] untouched.
        if (offlineClient != null && params != null && params.length == 3) {
            WebResourceResponse resp = offlineClient.getResource(((Integer) params[1]).intValue(), (String) params[2]);
            if (resp != null) {
                com.uc.aosp.android.webkit.WebResourceResponse coreResp = new com.uc.aosp.android.webkit.WebResourceResponse(resp.getMimeType(), resp.getEncoding(), resp.getData());
                coreResp.setStatusCodeAndReasonPhrase(resp.getStatusCode(), resp.getReasonPhrase());
                coreResp.setResponseHeaders(resp.getResponseHeaders());
                // When getResource returns null, params[0] also keeps its old value.
                params[0] = coreResp;
            }
        }
    }
}
