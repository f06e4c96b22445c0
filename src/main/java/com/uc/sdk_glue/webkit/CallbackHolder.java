package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.WebViewBase;

/**
 * At most one StatusValueCallback is registered per holder at a time.
 */
final class CallbackHolder {

    // Replaces any pending callback with a new one for the given view.
    void attach(WebViewBase callback) {
        if (null != pending) {
            pending.unregister();
        }

        pending = new StatusValueCallback(this, callback);
    }

    /**
     * StatusValueCallback.unregister sets this back to null when that callback ends.
     */
    StatusValueCallback pending;

}
