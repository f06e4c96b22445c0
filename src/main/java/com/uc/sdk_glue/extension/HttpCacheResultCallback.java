/*
 * Callback that expects a Boolean and reports init status 256 when it is true or 512 when it is
 * false, with flag false. A null value throws NullPointerException when unboxed.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

final class HttpCacheResultCallback implements ValueCallback {
    final StartupController controller;

    @Override
    public final void onReceiveValue(Object obj) {
        Boolean result = (Boolean) obj;
        boolean succeeded = result.booleanValue();
        ExtensionRegistry.reportInitStatus(succeeded ? 256 : 512, false);
    }

    HttpCacheResultCallback(StartupController startupController) {
        this.controller = startupController;
    }
}
