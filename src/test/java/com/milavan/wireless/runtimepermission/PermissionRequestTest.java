package com.milavan.wireless.runtimepermission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {
    /**
     * Records callbacks in the order they run, so one string shows both which ran and in what
     * order.
     */
    private final List<String> calls = new ArrayList<>();

    private Runnable record(final String name) {
        return new Runnable() {
            @Override
            public void run() {
                calls.add(name);
            }
        };
    }

    /**
     * Each callback names its kind and permission, so the test can see which request got which
     * answer.
     */
    private PermissionRequest2 request(Application app, String permission, String rationale) {
        return PermissionRequest2.with(app, new String[]{permission}).setRationale(rationale)
                .onGranted(record("granted " + permission)).onDenied(record("denied " + permission))
                .onNeverAsk(record("never " + permission));
    }

    @Test
    public void grantedPermissionsRunAtOnceWithoutAsking() {
        Application app = RuntimeEnvironment.getApplication();
        // Already granted, so the request runs onGranted at once and starts no activity.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        request(app, Manifest.permission.CAMERA, "why").execute();

        assertEquals("[granted android.permission.CAMERA]", calls.toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void requestsAskOneAtATimeAndEachAnswerReachesItsOwnCallbacks() {
        Application app = RuntimeEnvironment.getApplication();
        request(app, Manifest.permission.CAMERA, "to scan").execute();
        // Queued behind the first; only one permission activity is started at a time.
        request(app, Manifest.permission.RECORD_AUDIO, "to talk").execute();

        Intent asked = shadowOf(app).getNextStartedActivity();
        assertNotNull(asked);
        assertEquals(PermissionUtil.PERMISSION_ACTIVITY, asked.getComponent().getClassName());
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.getStringArrayExtra("permissions"));
        assertEquals("to scan", asked.getStringExtra("explain"));
        assertNull("the second waits for the first answer", shadowOf(app).getNextStartedActivity());

        // denied for good: the never-ask callback; then the activity lets the queue go on
        PermissionUtil.handlePermissionResult(new int[]{PackageManager.PERMISSION_DENIED}, true);
        // No PermissionActivity runs in this test, so the queue is advanced by hand.
        PermissionTaskQueue.getInstance().runNext();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, next.getStringArrayExtra("permissions"));

        PermissionUtil.handlePermissionResult(new int[]{PackageManager.PERMISSION_GRANTED}, false);
        assertEquals("[never android.permission.CAMERA, granted android.permission.RECORD_AUDIO]", calls.toString());
    }

    @Test
    public void anUngrantedPermissionIsAskedInPermissionActivityAndTheGrantReachesTheCaller() {
        Application app = RuntimeEnvironment.getApplication();
        // A null rationale still sends the request to the permission activity.
        request(app, Manifest.permission.CAMERA, null).execute();

        Intent asked = shadowOf(app).getNextStartedActivity();
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        ShadowActivity.PermissionsRequest system = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, system.requestedPermissions);

        // Also granted in the shadow, so the app's state matches the result passed in.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(system.requestCode, system.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals("[granted android.permission.CAMERA]", calls.toString());
        // The activity finishes once the result is handed on.
        assertTrue(activity.isFinishing());
    }
}
