/*
 * Decides a page's location request when the app client does not handle it. Without the
 * fine-location permission it refuses at once. Otherwise it reuses an answer already stored for
 * the host or shows a dialog. The dialog's allow and deny buttons go through
 * GeolocationAllowListener and GeolocationDenyListener to the static allowHost and denyHost, which
 * store the answer and then invoke the callback.
 */
package com.uc.sdk_glue.webkit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.uc.aosp.android.webkit.CoreGeolocationCallback;

import java.util.HashMap;

final class GeolocationPermissionHandler {
    private Context context;

    /**
     * Host-to-Boolean answers shared by all instances for the life of the process.
     * requestPermission creates the map lazily, so it must run before allowHost or denyHost use
     * it.
     */
    private static HashMap hostPermissions;

    final void requestPermission(String url, CoreGeolocationCallback callback) {
        if (!PermissionChecker.hasAllPermissions(
                context, new String[] {"android.permission.ACCESS_FINE_LOCATION"})) {
            org.chromium.base.o0.d(
                    "GeolocationRequest",
                    "App does not apply for ACCESS_FINE_LOCATION permission, default denied");
            callback.invoke(url, false, false);
            return;
        }
        if (hostPermissions == null) {
            hostPermissions = new HashMap();
        }
        // The key is the host only, so two URLs on the same host share one answer whatever their
        // scheme or path.
        String host = Uri.parse(url).getHost();
        Boolean allowed = (Boolean)hostPermissions.get(host);
        // A stored answer is used for both allow and retain; for example, a host stored as FALSE
        // gets invoke(url, false, false) with no dialog.
        if (allowed != null) {
            callback.invoke(url, allowed.booleanValue(), allowed.booleanValue());
            return;
        }
        // prompt text: the host followed by the location request sentence
        String message = com.uc.core.rename.androidx.core.graphics.b.a(host, " 想使用您设备的位置信息");
        (new AlertDialog.Builder(context, 3))
                .setTitle("允许/禁止?")
                .setCancelable(true)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(message)
                .setPositiveButton(
                        "允许",
                        new GeolocationAllowListener(this, callback, url))
                .setNegativeButton(
                        "禁止",
                        new GeolocationDenyListener(this, callback, url))
                .setOnCancelListener(
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Cancelling refuses only this request and stores nothing, so the
                                // host's next request shows the dialog again.
                                callback.invoke(url, false, false);
                            }
                        })
                .create()
                .show();
    }

    GeolocationPermissionHandler(Context context) {
        this.context = context;
    }

    /**
     * Stores TRUE for the host before granting, so later requests from the same host are granted
     * without a dialog.
     */
    static void allowHost(CoreGeolocationCallback callback, String url) {
        String host = Uri.parse(url).getHost();
        hostPermissions.put(host, Boolean.TRUE);
        callback.invoke(url, true, true);
    }

    /**
     * Stores FALSE for the host before refusing, so later requests from the same host are refused
     * without a dialog.
     */
    static void denyHost(CoreGeolocationCallback callback, String url) {
        String host = Uri.parse(url).getHost();
        hostPermissions.put(host, Boolean.FALSE);
        callback.invoke(url, false, false);
    }
}
