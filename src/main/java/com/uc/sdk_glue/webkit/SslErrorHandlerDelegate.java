/*
 * Forwards the public SslErrorHandler decisions, proceed and cancel, to the engine's SslCallback;
 * with a null callback both calls do nothing.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.SslCallback;
import com.uc.webview.export.SslErrorHandler;

public final class SslErrorHandlerDelegate extends SslErrorHandler {

    /**
     * May be null, so each method checks it before forwarding.
     */
    private SslCallback delegate;

    public SslErrorHandlerDelegate(SslCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void proceed() {
        if (delegate != null) {
            delegate.proceed();
        }
    }

    @Override
    public final void cancel() {
        if (delegate != null) {
            delegate.cancel();
        }
    }
}
