// Stand-in for the UC kernel's obfuscated org.chromium.android_webview.c5, the service-worker
// settings (native kernel not rebuilt): cookies (a), images (b), debugging (c), text zoom (a/d).
package org.chromium.android_webview;

public class c5 {
    private boolean cookiesEnabled = true;
    private boolean imagesEnabled = true;
    private boolean debugEnabled;
    private int textZoom = 100;

    public synchronized void a(boolean enabled) {
        cookiesEnabled = enabled;
    }

    public synchronized boolean a() {
        return cookiesEnabled;
    }

    public synchronized void b(boolean enabled) {
        imagesEnabled = enabled;
    }

    public synchronized boolean b() {
        return imagesEnabled;
    }

    public synchronized void c(boolean enabled) {
        debugEnabled = enabled;
    }

    public synchronized boolean c() {
        return debugEnabled;
    }

    public synchronized void a(int zoom) {
        textZoom = zoom;
    }

    public synchronized int d() {
        return textZoom;
    }
}
