package com.uc.webkit.impl;

import java.util.concurrent.Callable;

/**
 * Tells on the UI thread whether legacy form data is kept.
 */
final class LegacyDataCheckTask implements Callable<Boolean> {
    @Override
    public final Boolean call() {
        // Returned boxed, so the check fits Callable and can run on the UI thread.
        return org.chromium.android_webview.u3.a();
    }
}
