// Stand-in for the UC kernel's obfuscated org.chromium.android_webview.u3, the legacy form-data
// store: whether form data is kept, read from Android's own WebViewDatabase.
package org.chromium.android_webview;

import android.webkit.WebViewDatabase;

import org.chromium.base.ContextUtils;

public final class u3 {
    private u3() {
    }

    public static boolean a() {
        return WebViewDatabase.getInstance(ContextUtils.c()).hasFormData();
    }
}
