package com.milavan.wireless.runtimepermission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * Runs one permission request at a time through PermissionActivity (PermissionTaskQueue orders
 * them) and hands its result to the request's callbacks.
 */
public class PermissionUtil {

    static final String PERMISSION_ACTIVITY = "com.milavan.wireless.runtimepermission.PermissionActivity";

    /**
     * The request whose answer is awaited. execute sets it and takeCurrent takes and clears it,
     * both under the class lock.
     */
    private static PermissionTask current;

    private PermissionUtil() {
    }

    /** One request: the permissions, the explanation shown first, and what runs on each result. */
    public static class PermissionTask {
        final Context context;
        final String[] permissions;
        final String explain;
        final Runnable onGranted;
        final Runnable onDenied;
        final Runnable onNeverAsk;

        PermissionTask(Context context, String[] permissions, String explain, Runnable onGranted,
                       Runnable onDenied, Runnable onNeverAsk) {
            this.context = context;
            this.permissions = permissions;
            this.explain = explain;
            this.onGranted = onGranted;
            this.onDenied = onDenied;
            this.onNeverAsk = onNeverAsk;
        }

        /** Opens PermissionActivity, which asks for the permissions and reports the result. */
        public void execute() {
            // Same lock as takeCurrent, so a result is never matched against a half-replaced
            // request.
            synchronized (PermissionUtil.class) {
                current = this;
            }
            // Named by class name: the activity is built apart from this helper.
            Intent intent = new Intent().setClassName(context, PERMISSION_ACTIVITY);
            intent.putExtra("permissions", permissions);
            intent.putExtra("explain", explain);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /** True when every permission is granted already. */
    public static boolean hasPermissions(Context context, String... permissions) {
        // An empty list of permissions returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Either fine or coarse location counts as having location permission.
     */
    public static boolean hasLocationPermission(Context context) {
        return hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** True when there are results and all of them are grants. */
    public static boolean verifyPermissions(int[] grantResults) {
        // Null or empty results count as a denial, never as a grant.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ends the running request with the user's answer: granted, denied, or denied with "never ask
     * again" (which falls back to the denied callback when the request has none for it). The queue
     * may then start the next request.
     */
    public static void handlePermissionResult(int[] grantResults, boolean neverAsk) {
        // Taking the request clears it and resets the queue, so a second answer for the same
        // request does nothing. Null means no request was running.
        PermissionTask task = takeCurrent();
        if (task == null) {
            return;
        }
        if (verifyPermissions(grantResults)) {
            run(task.onGranted);
        } else if (neverAsk && task.onNeverAsk != null) {
            run(task.onNeverAsk);
        } else {
            run(task.onDenied);
        }
    }

    /** The answer from the overlay settings screen: granted when the app may now draw overlays. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode, resultCode and data are not read. The answer comes from the overlay setting
        // itself.
        PermissionTask task = takeCurrent();
        if (task == null) {
            return;
        }
        // canDrawOverlays exists only from API 23 (M). Below that, the overlay permission counts
        // as granted.
        boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(task.context);
        run(granted ? task.onGranted : task.onDenied);
    }

    /**
     * The task is queued first, so runNext can start it or let it wait behind the running one.
     */
    static void request(PermissionTask task) {
        PermissionTaskQueue.getInstance().enqueue(task);
        PermissionTaskQueue.getInstance().runNext();
    }

    /**
     * Synchronized with execute. The queue is reset in the same step that clears current.
     */
    private static synchronized PermissionTask takeCurrent() {
        PermissionTask task = current;
        current = null;
        PermissionTaskQueue.getInstance().reset();
        return task;
    }

    /**
     * Any callback may be null; a null one is skipped.
     */
    private static void run(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
