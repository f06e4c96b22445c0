// Stand-in for the UC kernel's obfuscated org.chromium.android_webview.u1, a resource request as
// the kernel reports it (native kernel not rebuilt): url a, redirect b, main frame c, user gesture
// d, method e, request headers f.
package org.chromium.android_webview;

import java.util.HashMap;

public class u1 {
    public String a;
    public boolean b;
    public boolean c;
    public boolean d;
    public String e;
    public HashMap f;
}
