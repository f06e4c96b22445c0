/*
 * Wraps the core geolocation callback as the SDK's GeolocationPermissions.Callback so that an app
 * client can answer a prompt; a null core callback turns invoke into a no-op.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.CoreGeolocationCallback;
import com.uc.webview.export.GeolocationPermissions;

final class GeolocationCallbackAdapter implements GeolocationPermissions.Callback {
    private CoreGeolocationCallback callback;

    public GeolocationCallbackAdapter(CoreGeolocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void invoke(String origin, boolean allow, boolean retain) {
        CoreGeolocationCallback callback = this.callback;
        if (callback != null) {
            callback.invoke(origin, allow, retain);
        }
    }
}
