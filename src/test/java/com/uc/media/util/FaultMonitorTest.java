package com.uc.media.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3.4: plug-in loading is guarded by a file-backed fault monitor under a cross-process lock. */
@RunWith(RobolectricTestRunner.class)
public class FaultMonitorTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void threeUnfinishedAttemptsDisableUntilASuccessIsRecorded() throws Exception {
        // A fresh temporary folder per test, so counts never carry over between tests.
        String path = new File(dir.getRoot(), ".plugin.monitor").getPath();
        for (int i = 0; i < 3; i++) {
            FaultMonitor attempt = new FaultMonitor(path);
            assertTrue(attempt.isEnabled());
            // Released without recordSuccess, so each of the three counts as unfinished.
            attempt.release();
        }
        FaultMonitor fourth = new FaultMonitor(path);
        assertFalse(fourth.isEnabled());
        // Recording success on the disabled fourth monitor still leaves isValid false.
        fourth.recordSuccess();
        assertFalse(fourth.isValid());
    }

    @Test
    public void recordedSuccessClearsTheCount() throws Exception {
        String path = new File(dir.getRoot(), ".plugin.monitor").getPath();
        // Each attempt records success, so five attempts in a row stay enabled, past the limit of
        // three.
        for (int i = 0; i < 5; i++) {
            FaultMonitor attempt = new FaultMonitor(path);
            assertTrue(attempt.isEnabled());
            attempt.recordSuccess();
        }
    }
}
