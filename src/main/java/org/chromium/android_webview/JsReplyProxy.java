/*
 * Native code creates instances through create, which ignores the native handle, and calls
 * onDestroy, which does nothing.
 */
package org.chromium.android_webview;

import org.chromium.base.annotations.CalledByNative;

public class JsReplyProxy extends r5 {
    @CalledByNative
    private static JsReplyProxy create(long nativeJsReplyProxy) {
        return new JsReplyProxy();
    }

    @CalledByNative
    private void onDestroy() {}

    private JsReplyProxy() {}
}
