// Stand-in for the UC kernel's obfuscated org.chromium.android_webview.c5, the service-worker
// settings (native kernel not rebuilt): cookies (a), images (b), debugging (c), text zoom (a/d),
// content and file access, network-load blocking and cache mode.
package org.chromium.android_webview;

public class c5 {
    private boolean cookiesEnabled = true;
    private boolean imagesEnabled = true;
    private boolean debugEnabled;
    private int textZoom = 100;
    private boolean allowContentAccess = true;
    private boolean allowFileAccess = true;
    private boolean blockNetworkLoads;
    private int cacheMode = -1;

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

    public synchronized boolean e() {
        return allowContentAccess;
    }

    public synchronized void d(boolean allow) {
        allowContentAccess = allow;
    }

    public synchronized boolean f() {
        return allowFileAccess;
    }

    public synchronized void e(boolean allow) {
        allowFileAccess = allow;
    }

    public synchronized boolean g() {
        return blockNetworkLoads;
    }

    public synchronized void f(boolean block) {
        blockNetworkLoads = block;
    }

    public synchronized int h() {
        return cacheMode;
    }

    public synchronized void b(int mode) {
        cacheMode = mode;
    }
}
