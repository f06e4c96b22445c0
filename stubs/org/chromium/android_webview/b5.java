// Stand-in for the UC kernel's obfuscated org.chromium.android_webview.b5: the engine's
// service-worker controller, holding the service-worker settings (a()) and the request
// interceptor (a(WebResourceResponseConverter)). No service worker runs without the kernel; b(u1)
// is the kernel's dispatch of a worker's request to the interceptor (null: load it normally).
package org.chromium.android_webview;

import com.uc.webkit.impl.WebResourceResponseConverter;

import org.chromium.components.embedder_support.util.WebResourceResponseInfo;

public class b5 {
    private final c5 settings = new c5();
    private volatile WebResourceResponseConverter interceptor;

    public c5 a() {
        return settings;
    }

    public void a(WebResourceResponseConverter interceptor) {
        this.interceptor = interceptor;
    }

    public WebResourceResponseInfo b(u1 request) {
        WebResourceResponseConverter current = interceptor;
        return current == null ? null : current.shouldInterceptRequest(request);
    }
}
