// Stand-in for the UC kernel's AwContentsStatics: process-wide calls into the native kernel. ICU
// data lives in the native library, so d() (ICU start-up) needs it loaded.
package org.chromium.android_webview;

public final class AwContentsStatics {
    private AwContentsStatics() {
    }

    public static void d() {
        org.chromium.base.library_loader.d.e().c();
    }
}
