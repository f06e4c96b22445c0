// Stand-in for the UC kernel's (obfuscated) org.chromium.android_webview.h2: the renderer's pending
// client-certificate request. The renderer that waits for the answer is not rebuilt.
package org.chromium.android_webview;

public class h2 {
    /** Answers with no certificate. */
    public void c() {
    }
}
