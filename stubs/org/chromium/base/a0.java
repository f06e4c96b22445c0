// Stand-in for the UC kernel's (obfuscated) context holder org.chromium.base.a0: c() is the
// application context that ContextUtils holds.
package org.chromium.base;

import android.content.Context;

public final class a0 {
    private a0() {
    }

    public static Context c() {
        return ContextUtils.getApplicationContext();
    }
}
