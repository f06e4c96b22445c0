// Stand-in for the UC kernel's (obfuscated) org.chromium.android_webview.v1: the callback that ends
// a custom (full-screen) view the page showed.
package org.chromium.android_webview;

public interface v1 {
}
