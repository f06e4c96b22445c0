/*
 * Relays the engine's visual-state completion to the embedder's WebView.VisualStateCallback with
 * the request id unchanged; the callback must be non-null.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.VisualStateCallbackBase;
import com.uc.webview.export.WebView;

final class VisualStateCallbackAdapter extends VisualStateCallbackBase {
    
    final WebView.VisualStateCallback callback;
    
    VisualStateCallbackAdapter(WebView.VisualStateCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onComplete(long requestId) {
        callback.onComplete(requestId);
    }
    
}
