// Stand-in for the UC kernel's obfuscated org.chromium.android_webview.f4: the upload-stream
// client that hears rewind (a(int)), read (b(int)) and destroy (a()) completions.
package org.chromium.android_webview;

public interface f4 {
    void a(int result);

    void b(int result);

    void a();
}
