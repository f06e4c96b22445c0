// Stand-in for the UC kernel's obfuscated org.chromium.android_webview.safe_browsing.b, the answer
// to a safe-browsing hit (native kernel not rebuilt); made with its default action.
package org.chromium.android_webview.safe_browsing;

public class b {
}
