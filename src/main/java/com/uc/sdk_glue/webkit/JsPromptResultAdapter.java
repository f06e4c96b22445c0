/*
 * Exposes the engine's JsPromptResultHandle as the export JsPromptResult, forwarding cancel, plain
 * confirm and confirm with text.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.JsPromptResultHandle;

public final class JsPromptResultAdapter implements com.uc.webview.export.JsPromptResult {
    
    private JsPromptResultHandle delegate;
    
    public JsPromptResultAdapter(JsPromptResultHandle jsResult) {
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
    
    /**
     * The text is forwarded exactly as given; with a null handle this call, like the other two,
     * does nothing.
     */
    @Override
    public void confirm(String result) {
        if (delegate != null) {
            delegate.confirm(result);
        }
    }
    
}
