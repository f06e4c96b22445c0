/*
 * Converts the engine's core WebResourceResponse into the SDK export type, with status, reason
 * phrase and headers, and passes it to the wrapped callback.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebResourceResponse;

final class WebResourceResponseCallback implements ValueCallback {
    final ValueCallback delegate;

    WebResourceResponseCallback(ValueCallback callback) {
        this.delegate = callback;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // When a delegate is set, the value must be a non-null core WebResourceResponse, because
        // its getters are called without a check.
        WebResourceResponse response = (WebResourceResponse) value;
        if (this.delegate != null) {
            com.uc.webview.export.WebResourceResponse resp = new com.uc.webview.export.WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
            resp.setStatusCodeAndReasonPhrase(response.getStatusCode(), response.getReasonPhrase());
            resp.setResponseHeaders(response.getResponseHeaders());
            this.delegate.onReceiveValue(resp);
        }
    }
}
