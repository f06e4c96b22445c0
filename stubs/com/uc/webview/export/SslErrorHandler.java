// Stand-in for the UC SDK's public SSL error handler: the page's answer to a certificate error.
package com.uc.webview.export;

public abstract class SslErrorHandler {
    public abstract void proceed();

    public abstract void cancel();
}
