/*
 * Exposes an engine ResourceErrorInfo as a public WebResourceError, mapping its code to the error
 * code and its message to the description.
 */
package com.uc.sdk_glue.webkit;

import com.uc.webkit.impl.ResourceErrorInfo;
import com.uc.webview.export.WebResourceError;

final class WebResourceErrorAdapter extends WebResourceError {
    private final ResourceErrorInfo delegate;

    public WebResourceErrorAdapter(ResourceErrorInfo aResourceErrorInfo) {
        this.delegate = aResourceErrorInfo;
    }

    @Override
    public final int getErrorCode() {
        return this.delegate.getCode();
    }

    @Override
    public final CharSequence getDescription() {
        return this.delegate.getMessage();
    }
}
