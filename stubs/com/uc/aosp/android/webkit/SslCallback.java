// Stand-in for the UC kernel's SSL-error callback: the answer to one certificate error.
package com.uc.aosp.android.webkit;

public interface SslCallback {
    void proceed();

    void cancel();
}
