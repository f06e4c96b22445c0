// Stand-in for the UC kernel's obfuscated org.chromium.android_webview.b4: the network-hosting
// provider the kernel asks for a transaction (or a preconnection) per request.
package org.chromium.android_webview;

public interface b4 {
    d4 a(int type, String url, String webViewId);

    int a(int type, String url);
}
