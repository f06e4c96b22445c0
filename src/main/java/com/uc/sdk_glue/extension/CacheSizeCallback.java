/*
 * Callback that ignores the value it receives and reports init status 2, with flag true, to
 * ExtensionRegistry.reportInitStatus.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

final class CacheSizeCallback implements ValueCallback {
    CacheSizeCallback() {
    }

    @Override
    public final void onReceiveValue(Object obj) {
        ExtensionRegistry.reportInitStatus(2, true);
    }
}
