// Stand-in for the UC kernel's context initialiser (obfuscated name kept as the caller uses it):
// hands the application context to the kernel's base (ContextUtils).
package com.uc.webkit.impl;

import android.content.Context;

import org.chromium.base.ContextUtils;

public final class t5 {
    public static void a(Context context) {
        if (context != null && ContextUtils.getApplicationContext() == null) {
            ContextUtils.initApplicationContext(context);
        }
    }
}
