/*
 * Lets native code create a render process object; setNative accepts a native handle but keeps
 * nothing.
 */
package org.chromium.android_webview;

import org.chromium.base.annotations.CalledByNative;

public final class AwRenderProcess extends ReplyProxyBase {
    @CalledByNative
    private static AwRenderProcess create() {
        return new AwRenderProcess();
    }

    private AwRenderProcess() {}

    @CalledByNative
    private void setNative(long nativeObject) {}
}
