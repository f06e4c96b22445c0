// Stand-in for the UC kernel's obfuscated org.chromium.android_webview.t1, a resource load error
// (native kernel not rebuilt): error code a, description b.
package org.chromium.android_webview;

public class t1 {
    public int a;
    public String b;
}
