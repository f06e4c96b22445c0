/*
 * Answers camera and microphone capture requests for an app client that does not handle them. A
 * first pass over the requested resources denies at once if any resource is unsupported or was
 * denied before for this origin, and it notes whether any resource has no stored answer yet. If
 * every resource was granted before, the request is granted without asking. Otherwise one dialog
 * covers the whole request, and its buttons call the static grant or deny, which store an answer
 * per resource before replying.
 */
package com.uc.sdk_glue.webkit;

import android.app.AlertDialog;
import android.content.Context;

import com.uc.webview.export.PermissionRequest;

import java.util.HashMap;

import org.chromium.base.UCStringResources;

final class MediaPermissionHandler {
    private Context context;

    /**
     * Stored video-capture answers, keyed by the request's origin and shared by all instances; the
     * first pass creates the map when it first meets a video resource.
     */
    private static HashMap videoGrants;

    /**
     * Stored audio-capture answers, following the same rules as videoGrants.
     */
    private static HashMap audioGrants;

    final void requestPermission(PermissionRequest permissionRequest) {
        String[] resources = permissionRequest.getResources();
        // An empty request is denied, not granted with nothing.
        if (resources.length == 0) {
            permissionRequest.deny();
            return;
        }
        boolean askUserPermission = false;
        for (String resource : resources) {
            Object permission;
            if ("android.webkit.resource.VIDEO_CAPTURE".equals(resource)) {
                if (videoGrants == null) {
                    videoGrants = new HashMap();
                }
                // A stored FALSE denies the whole request even if other resources were granted
                // earlier; a stored TRUE moves on to the next resource without marking the request
                // for the dialog.
                permission = (Boolean)videoGrants.get(permissionRequest.getOrigin());
                if (permission != null) {
                    if (!((Boolean)permission).booleanValue()) {
                        permissionRequest.deny();
                        return;
                    }
                    continue;
                }
            } else if ("android.webkit.resource.AUDIO_CAPTURE".equals(resource)) {
                if (audioGrants == null) {
                    audioGrants = new HashMap();
                }
                permission = (Boolean)audioGrants.get(permissionRequest.getOrigin());
                if (permission != null) {
                    if (!((Boolean)permission).booleanValue()) {
                        permissionRequest.deny();
                        return;
                    }
                    continue;
                }
            } else {
                // Any resource other than video or audio capture denies the whole request at once.
                org.chromium.base.o0.a("PermissionRequest",
                        com.uc.core.rename.androidx.appcompat.widget.o.a("Unsupported ").append(resource)
                                .append(" permission request").toString(),
                        new Object[0]);
                permissionRequest.deny();
                return;
            }
            // Reached only for a supported resource with no stored answer; one such resource is
            // enough to send the whole request to the dialog.
            askUserPermission = true;
        }
        if (askUserPermission) {
            boolean videoPermission = false;
            boolean audioPermission = false;
            // By this point every entry is video or audio capture, because any other resource has
            // already returned above.
            for (String resource : permissionRequest.getResources()) {
                if ("android.webkit.resource.VIDEO_CAPTURE".equals(resource)) {
                    videoPermission = true;
                } else {
                    assert "android.webkit.resource.AUDIO_CAPTURE".equals(resource);
                    audioPermission = true;
                }
            }
            assert audioPermission || videoPermission;
            String allowText = UCStringResources.a(39660);
            String denyText = UCStringResources.a(39661);
            String hostPrefix = permissionRequest.getOrigin().getHost() + " ";
            // The message has three cases (video and audio, video only, audio only), and each one
            // appends a resource string to the origin's host and a space.
            String message =
                    videoPermission
                            ? (audioPermission
                                    ? com.uc.core.rename.androidx.appcompat.widget.o.a(hostPrefix).append(UCStringResources.a(39664)).toString()
                                    : com.uc.core.rename.androidx.appcompat.widget.o.a(hostPrefix).append(UCStringResources.a(39662)).toString())
                            : com.uc.core.rename.androidx.appcompat.widget.o.a(hostPrefix).append(UCStringResources.a(39663)).toString();
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(context, 3)
                            .setTitle(denyText + "/" + allowText + "?")
                            .setCancelable(true)
                            .setIcon(android.R.drawable.ic_menu_camera)
                            .setMessage(message)
                            .setPositiveButton(
                                    allowText, new PermissionGrantListener(this, permissionRequest))
                            .setNegativeButton(denyText, new PermissionDenyListener(this, permissionRequest));
            builder.create().show();
        } else {
            // Every resource already has a stored TRUE, so the request is granted without a
            // dialog.
            permissionRequest.grant(permissionRequest.getResources());
        }
    }

    MediaPermissionHandler(Context context) {
        this.context = context;
    }

    /**
     * Stores TRUE per requested resource under the origin, and any resource that is not video is
     * stored in audioGrants. It relies on the first pass having created the map for each resource
     * type present.
     */
    static void grant(PermissionRequest permissionRequest) {
        for (String resource : permissionRequest.getResources()) {
            if ("android.webkit.resource.VIDEO_CAPTURE".equals(resource)) {
                videoGrants.put(permissionRequest.getOrigin(), Boolean.TRUE);
            } else {
                audioGrants.put(permissionRequest.getOrigin(), Boolean.TRUE);
            }
        }
        permissionRequest.grant(permissionRequest.getResources());
    }

    /**
     * Works like grant but stores FALSE, so any later request from this origin that includes one
     * of these resources is denied at once.
     */
    static void deny(PermissionRequest permissionRequest) {
        for (String resource : permissionRequest.getResources()) {
            if ("android.webkit.resource.VIDEO_CAPTURE".equals(resource)) {
                videoGrants.put(permissionRequest.getOrigin(), Boolean.FALSE);
            } else {
                audioGrants.put(permissionRequest.getOrigin(), Boolean.FALSE);
            }
        }
        permissionRequest.deny();
    }
}
