// Stand-in for the UC kernel's obfuscated org.chromium.android_webview.e4: the kernel's upload
// body of a hosted transaction.
package org.chromium.android_webview;

public interface e4 {
}
