// Stand-in for the UC kernel's AwBrowserProcess: brings up the browser process of the kernel. Its
// one step here is loading the kernel's native library through the loader.
package org.chromium.android_webview;

public final class AwBrowserProcess {
    private AwBrowserProcess() {
    }

    public static void d() {
        org.chromium.base.library_loader.d.e().a((String) null);
    }
}
