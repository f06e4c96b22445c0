/*
 * Click handler for the positive button of the media permission dialog. On click it passes the
 * captured request to MediaPermissionHandler.grant, which stores TRUE per resource and then
 * grants.
 */
package com.uc.sdk_glue.webkit;

import android.content.DialogInterface;

import com.uc.webview.export.PermissionRequest;

final class PermissionGrantListener implements android.content.DialogInterface.OnClickListener {

    private final MediaPermissionHandler handler;

    private final PermissionRequest request;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MediaPermissionHandler mediapermissionhandler = handler;
        PermissionRequest permissionrequest = request;
        // Calling getClass() on a null handler throws; apart from that, the work is done by the
        // static grant.
        mediapermissionhandler.getClass();
        MediaPermissionHandler.grant(permissionrequest);
    }

    PermissionGrantListener(MediaPermissionHandler mediapermissionhandler, PermissionRequest permissionrequest) {
        handler = mediapermissionhandler;
        request = permissionrequest;
    }
}
