/*
 * Click handler for the negative button of the geolocation prompt. On click it passes the captured
 * callback and URL to GeolocationPermissionHandler.denyHost, which stores the host as denied and
 * refuses without retain.
 */
package com.uc.sdk_glue.webkit;

import android.content.DialogInterface;

import com.uc.aosp.android.webkit.CoreGeolocationCallback;

final class GeolocationDenyListener implements android.content.DialogInterface.OnClickListener {

    private final GeolocationPermissionHandler owner;

    private final CoreGeolocationCallback callback;

    private final String url;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GeolocationPermissionHandler geolocationpermissionhandler = owner;
        CoreGeolocationCallback callback = this.callback;
        String url = this.url;
        // Calling getClass() on a null owner throws; apart from that, the work is done by the
        // static denyHost.
        geolocationpermissionhandler.getClass();
        GeolocationPermissionHandler.denyHost(callback, url);
    }

    GeolocationDenyListener(GeolocationPermissionHandler geolocationpermissionhandler, CoreGeolocationCallback callback, String url) {
        owner = geolocationpermissionhandler;
        this.callback = callback;
        this.url = url;
    }
}
