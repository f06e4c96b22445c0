// Stand-in for the UC kernel's obfuscated org.chromium.android_webview.h4: the network-request
// listener interface (NetworkRequestListener) under its obfuscated name.
package org.chromium.android_webview;

public interface h4 extends NetworkRequestListener {
}
