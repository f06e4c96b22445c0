// Stand-in for the UC kernel's context wrapper factory (obfuscated
// org.chromium.components.embedder_support.application.b): hands out the context the kernel runs
// with. The kernel's classes load through the app's own class loader here, so no wrapper is needed.
package org.chromium.components.embedder_support.application;

import android.content.Context;

public final class b {
    private b() {
    }

    public static Context a(Context context) {
        return context;
    }
}
