// Stand-in for the UC kernel's obfuscated org.chromium.android_webview.t4, the web storage usage
// of all origins (native kernel not rebuilt): origins a, usage b and quota c, index by index.
package org.chromium.android_webview;

public class t4 {
    public String[] a;
    public long[] b;
    public long[] c;
}
