/*
 * Exposes an engine JS dialog result as the export JsResult, forwarding cancel and confirm and
 * ignoring both when no handle was given.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.JsPromptResultHandle;
import com.uc.aosp.android.webkit.JsResultHandle;

public final class JsResultAdapter implements com.uc.webview.export.JsResult {
    
    /**
     * Typed as JsResultHandle, so only cancel and confirm are reachable although the constructor
     * takes a prompt handle.
     */
    private JsResultHandle delegate;
    
    public JsResultAdapter(JsPromptResultHandle jsResult) {
        this.delegate = jsResult;
    }
    
    @Override
    public void cancel() {
        if (delegate != null) {
            delegate.cancel();
        }
    }
    
    @Override
    public void confirm() {
        if (delegate != null) {
            delegate.confirm();
        }
    }
    
}
