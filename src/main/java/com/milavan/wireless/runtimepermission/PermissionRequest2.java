package com.milavan.wireless.runtimepermission;

import android.content.Context;

/**
 * Builds a runtime permission request: the permissions, the explanation shown before the system
 * asks, and what runs when they are granted, denied, or denied for good. execute() runs the granted
 * callback at once when everything is granted already, else queues the request
 * (PermissionUtil, PermissionActivity).
 */
public class PermissionRequest2 {
    private final Context context;
    private final String[] permissions;
    private String rationale;
    private Runnable onGranted;
    private Runnable onDenied;
    private Runnable onNeverAsk;

    private PermissionRequest2(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public static PermissionRequest2 with(Context context, String[] permissions) {
        return new PermissionRequest2(context, permissions);
    }

    /**
     * Same as with().
     */
    public static PermissionRequest2 create(Context context, String[] permissions) {
        return with(context, permissions);
    }

    public PermissionRequest2 setRationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    /**
     * Same as setRationale.
     */
    public PermissionRequest2 rationale(String rationale) {
        return setRationale(rationale);
    }

    public PermissionRequest2 onGranted(Runnable runnable) {
        this.onGranted = runnable;
        return this;
    }

    public PermissionRequest2 onDenied(Runnable runnable) {
        this.onDenied = runnable;
        return this;
    }

    /** Runs when the user denied and asked not to be asked again. */
    public PermissionRequest2 onNeverAsk(Runnable runnable) {
        this.onNeverAsk = runnable;
        return this;
    }

    /**
     * onNeverAskAgain, onDeniedForever and onPermanentlyDenied all set the same callback, so the
     * last one called wins.
     */
    public PermissionRequest2 onNeverAskAgain(Runnable runnable) {
        return onNeverAsk(runnable);
    }

    public PermissionRequest2 onDeniedForever(Runnable runnable) {
        return onNeverAsk(runnable);
    }

    public PermissionRequest2 onPermanentlyDenied(Runnable runnable) {
        return onNeverAsk(runnable);
    }

    public void execute() {
        // With no context or no permissions, nothing runs, not even onDenied.
        if (context == null || permissions == null || permissions.length == 0) {
            return;
        }
        // When everything is already granted, onGranted runs at once on the calling thread and no
        // rationale is shown.
        if (PermissionUtil.hasPermissions(context, permissions)) {
            if (onGranted != null) {
                onGranted.run();
            }
            return;
        }
        // The task takes the callbacks as they are now. Setters called after execute do not change
        // it, and any callback may be null.
        PermissionUtil.request(new PermissionUtil.PermissionTask(context, permissions, rationale,
                onGranted, onDenied, onNeverAsk));
    }
}
