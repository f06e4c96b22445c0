// Stand-in for the UC kernel's obfuscated org.chromium.android_webview.d4: a hosted network
// transaction as the kernel drives it (delegate, upload, method, headers, extra info, flags).
package org.chromium.android_webview;

public interface d4 {
    void a(c4 delegate);

    void a(e4 uploadStream);

    void a(String method);

    void b(String name, String value);

    void a(String key, String value);

    void a(int flags);

    void start();

    void cancel();
}
