// Stand-in for the UC WebView SDK's obfuscated com.uc.aosp.android.webkit.v, the file chooser
// parameters the SDK hands to the app (SDK not in the tree): createIntent a, accept types b,
// filename hint c, mode d, title e, capture f.
package com.uc.aosp.android.webkit;

import android.content.Intent;

public abstract class v {
    public abstract Intent a();

    public abstract String[] b();

    public abstract String c();

    public abstract int d();

    public abstract String e();

    public abstract boolean f();
}
