/*
 * Drives ChildProcessAllocator and a ChildProcess's monitor under Robolectric, recording failure
 * and death callbacks in outcomes. Each allocation test builds a ProcessGroup, stores it in the
 * static ServiceConfig.privilegedSettings and creates an allocator for it. It then allocates from
 * group.processes and idles the main looper so binding results are delivered. The static is set
 * again in every test, so no test depends on what another left there.
 */
package com.uc.proc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Process;

import com.uc.base.process_launcher.ChildProcessAllocator;
import com.uc.base.process_launcher.ChildProcessCallback;
import com.uc.base.process_launcher.ChildProcessServiceImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.chromium.base.ApplicationStatus;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** Job 2.7: the launcher binds a child process service, sets it up and sees it ready. */
@RunWith(RobolectricTestRunner.class)
public class ChildProcessLaunchTest {
    /**
     * An empty list means neither callback fired.
     */
    private final List<String> outcomes = new ArrayList<>();
    private final ChildProcessCallback callback = new ChildProcessCallback() {
        @Override
        public void onLaunchFailed() {
            outcomes.add("failed");
        }

        @Override
        public void onChildProcessDied(com.uc.base.process_launcher.ChildProcess p) {
            outcomes.add("died");
        }
    };

    @Test
    public void childIsBoundSetUpAndReady() {
        Application app = RuntimeEnvironment.getApplication();
        ProcessGroup group = new ProcessGroup(0, 1, 0, "com.milavan.TestSvc", 1, 0);
        ServiceConfig.privilegedSettings = group;
        ChildProcessServiceImpl child = new ChildProcessServiceImpl(new ChildProcessServiceImpl.Owner(false));
        // The child service is registered under the group's service name with 0 appended, the
        // component the test expects slot 0 to bind. Binding then connects to this in-process
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app.getPackageName(), "com.milavan.TestSvc0"), child);

        com.uc.base.process_launcher.ChildProcess proc =
                ChildProcessAllocator.create(group).allocate(app, null, callback, group.processes[0]);
        // Runs the connection callbacks the bind posted, which the checks below depend on.
        ShadowLooper.idleMainLooper();

        assertTrue(proc.isReady());
        // The child runs in the test process, so its pid is this process's pid.
        assertEquals(Process.myPid(), proc.getPid());
        // A non-null bundle shows the child was sent its setup.
        assertNotNull(child.getSetupBundle());
        assertEquals(0, outcomes.size());
    }

    @Test
    public void unbindableServiceIsReportedAsLaunchFailureAndSlotIsFreed() {
        Application app = RuntimeEnvironment.getApplication();
        ProcessGroup group = new ProcessGroup(0, 1, 0, "com.milavan.TestGone", 1, 0);
        ServiceConfig.privilegedSettings = group;
        // bindService returns false for this component.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app.getPackageName(), "com.milavan.TestGone0"));
        ChildProcessAllocator allocator = ChildProcessAllocator.create(group);

        allocator.allocate(app, null, callback, group.processes[0]);
        // The first request still holds the slot, so a second one made before the failure is
        // delivered gets null. As the final check shows, it also gets no callback.
        assertNull(allocator.allocate(app, null, callback, group.processes[0]));
        ShadowLooper.idleMainLooper();

        assertEquals("[failed]", outcomes.toString());
    }

    @Test
    public void eachPreconnectedSlotReportsItsDeathToItsOwnCaller() {
        Application app = RuntimeEnvironment.getApplication();
        ProcessGroup group = new ProcessGroup(0, 1, 0, "com.milavan.TestPre", 2, 0);
        ServiceConfig.privilegedSettings = group;
        // Native reported both slots as connected before the browser asked for them.
        group.processes[0].preConnected = true;
        group.processes[1].preConnected = true;
        ChildProcessAllocator allocator = ChildProcessAllocator.create(group);
        // A separate list for the second caller, so each death must reach its own callback and not
        // the other.
        List<String> second = new ArrayList<>();

        allocator.allocate(app, null, callback, group.processes[0]);
        allocator.allocate(app, null, new ChildProcessCallback() {
            @Override
            public void onLaunchFailed() {
            }

            @Override
            public void onChildProcessDied(com.uc.base.process_launcher.ChildProcess p) {
                second.add("died");
            }
        }, group.processes[1]);
        ShadowLooper.idleMainLooper();

        // Exactly one death in each list: neither caller hears about the other's slot.
        assertEquals("[died]", outcomes.toString());
        assertEquals("[died]", second.toString());
    }

    @Test
    public void bindWithoutConnectionIsGivenUpWhenTheWatchdogFires() throws Exception {
        ApplicationStatus.a(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup();
        // The process comes from a fresh group with no allocator, and only its monitor is used.
        ChildProcess proc = new ProcessGroup(0, 1, 0, "com.milavan.TestSlow", 1, 0).processes[0];
        // The callback runs when the monitor gives up on the process.
        proc.monitor.setCallback(() -> outcomes.add("given up"));

        proc.monitor.notifyEvent(2); // the kernel attached the process to its page
        proc.monitor.notifyEvent(3); // bind; no connection follows
        // Moves the simulated clock 11 seconds, which the test expects to be past the watchdog's
        // deadline.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        // Up to 100 rounds of a 20 ms sleep and a main-looper idle, about two seconds in all. This
        // lets work on other threads finish and runs whatever it posted to the main thread.
        for (int i = 0; i < 100 && outcomes.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("[given up]", outcomes.toString());
    }
}
