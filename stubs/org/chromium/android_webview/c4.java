// Stand-in for the UC kernel's obfuscated org.chromium.android_webview.c4: the kernel side of a
// hosted transaction, which hears the response the host delivers.
package org.chromium.android_webview;

public interface c4 {
}
