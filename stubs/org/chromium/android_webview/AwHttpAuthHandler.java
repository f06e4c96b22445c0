// Stand-in for the UC kernel's org.chromium.android_webview.AwHttpAuthHandler: the renderer's
// pending HTTP-auth request. The renderer that waits for the answer is not rebuilt.
package org.chromium.android_webview;

public class AwHttpAuthHandler {
    /** Cancels the request. */
    public void a() {
    }
}
