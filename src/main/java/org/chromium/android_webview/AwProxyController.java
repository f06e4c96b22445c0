/*
 * Runs a proxy-change listener on the executor that native code supplies, and ignores a null
 * listener.
 */
package org.chromium.android_webview;

import java.util.concurrent.Executor;

import org.chromium.base.annotations.CalledByNativeUnchecked;

public class AwProxyController {
    @CalledByNativeUnchecked
    private void proxyOverrideChanged(Runnable listener, Executor executor) {
        if (listener == null) return;

        executor.execute(listener);
    }
}
