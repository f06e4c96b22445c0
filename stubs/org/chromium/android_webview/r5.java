// Stand-in for the UC kernel's obfuscated org.chromium.android_webview.r5, the same
// support-library holder as ReplyProxyBase under its obfuscated name.
package org.chromium.android_webview;

public abstract class r5 extends ReplyProxyBase {
}
