/*
 * Click handler for the negative button of the media permission dialog. On click it passes the
 * captured request to MediaPermissionHandler.deny, which stores FALSE per resource and then
 * denies.
 */
package com.uc.sdk_glue.webkit;

import android.content.DialogInterface;

import com.uc.webview.export.PermissionRequest;

final class PermissionDenyListener implements android.content.DialogInterface.OnClickListener {

    private final MediaPermissionHandler handler;

    private final PermissionRequest request;

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        MediaPermissionHandler mediapermissionhandler = handler;
        PermissionRequest permissionrequest = request;
        // Calling getClass() on a null handler throws; apart from that, the work is done by the
        // static deny.
        mediapermissionhandler.getClass();
        MediaPermissionHandler.deny(permissionrequest);
    }

    PermissionDenyListener(MediaPermissionHandler mediapermissionhandler, PermissionRequest permissionrequest) {
        handler = mediapermissionhandler;
        request = permissionrequest;
    }
}
