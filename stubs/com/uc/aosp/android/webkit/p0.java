// Stand-in for the UC kernel's obfuscated com.uc.aosp.android.webkit.p0: the WebView database
// provider a core hands the SDK (legacy data clear a(), HTTP-auth has d() and clear b(), legacy
// form data c()).
package com.uc.aosp.android.webkit;

import android.webkit.ValueCallback;

public abstract class p0 {
    public abstract void a();

    public abstract void a(ValueCallback valueCallback);

    public abstract boolean d();

    public abstract void b();

    public abstract boolean c();
}
