package com.uc.sdk_glue;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 2.1: the app's start (WVInitJob, WindVane's init) starts the UC core. The app's UC key is
 * blank, so the core's authorisation refuses it (5003) before the engine or the kernel load, and
 * pages are served by the system WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class UCCoreStartTest {
    @Test
    public void appStartRunsTheCoreStartUpToItsAuthorisation() {
        // Running the main looper's queued tasks lets the app's start job run until the core
        // refuses to start.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        boolean refused = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCCore")) {
            // Any line under the "UCCore" tag with the refusal prefix is enough; other log lines
            // are ignored.
            refused |= item.msg.startsWith("core start stopped: 5003");
        }
        assertTrue(refused);
    }
}
