/*
 * Lets embedder code answer an HTTP auth challenge through the export HttpAuthHandler type by
 * passing cancel, proceed and the credential query on to the engine's handler.
 */
package com.uc.sdk_glue.webkit;

import com.uc.webview.export.HttpAuthHandler;

public final class HttpAuthHandlerAdapter extends HttpAuthHandler {

    private com.uc.aosp.android.webkit.HttpAuthHandler delegate;

    public HttpAuthHandlerAdapter(com.uc.aosp.android.webkit.HttpAuthHandler handler) {
        delegate = handler;
    }

    @Override
    public void cancel() {
        if (delegate != null) {
            delegate.cancel();
        }
    }

    @Override
    public void proceed(String username, String password) {
        if (delegate != null) {
            delegate.proceed(username, password);
        }
    }

    /**
     * With no wrapped handler this answers false, and cancel and proceed do nothing.
     */
    @Override
    public boolean useHttpAuthUsernamePassword() {
        return delegate != null && delegate.useHttpAuthUsernamePassword();
    }

}
