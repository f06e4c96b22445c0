package com.milavan.wireless.components.init.Initscheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;
import android.util.Log;

import com.alibaba.android.initscheduler.a_2;
import com.alibaba.android.initscheduler.b;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.agoo.TaobaoRegister;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** The app's start runs InitHelper's job group; the rules it rests on: stages, processes, errors. */
@RunWith(RobolectricTestRunner.class)
public class InitHelperTest {

    /**
     * Tests switch on debug mode, so it is reset and later tests run as a release build.
     */
    @After
    public void releaseBuild() {
        AppUtils.isDebugMode = false;
    }

    @Test
    public void appStartRunsTheMainProcessJobs() {
        // Blocking jobs ran in Application.onCreate, the others (log, hybrid register) on the
        // main looper after it.
        assertNotNull(b.i().get(b.MAIN_FLOW));
        assertNotNull(b.i().get("mtop"));
        assertNotNull(b.i().get("security"));
        assertTrue(TaobaoRegister.isRegistered());
        // Idling runs the jobs posted to the main looper after onCreate; only then is "milavanLog"
        // present.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(b.i().get("milavanLog"));
        // The channel process's twins do not run in the main process.
        assertNull(b.i().get("channel-accs"));
        assertNull(b.i().get("channel-aus"));
    }

    @Test
    public void jobsRunByStageAndProcess() {
        a_2 group = InitHelper.getInitJobs().get(InitHelper.APP_INIT_ACTION);
        // The channel process gets exactly these four jobs, in this order.
        assertEquals(Arrays.asList("channel-ut", "channel-accs", "channel-aus", "channel-agoo"), group.jobsFor(AppUtils.CHANNEL_PROCESS));
        List<String> main = group.jobsFor(AppUtils.PACKAGE);
        // In the main process, networkStrategy comes before mtop, which comes before windvane.
        // dynamic comes before agoo. appflyers is last, and an unknown process gets no jobs.
        assertTrue(main.indexOf("networkStrategy") < main.indexOf("mtop"));
        assertTrue(main.indexOf("mtop") < main.indexOf("windvane"));
        assertTrue(main.indexOf("dynamic") < main.indexOf("agoo"));
        assertEquals("appflyers", main.get(main.size() - 1));
        assertTrue(group.jobsFor("com.other.app").isEmpty());
    }

    @Test
    public void releaseBuildLogsAFailedJobAndGoesOn() {
        // In a release build the failure is only logged, as an error tagged INIT_SCHEDULER reading
        // "InitHelper exception=" plus the message.
        InitHelper.reportInitError(new IllegalStateException("boom"));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("INIT_SCHEDULER")) {
            logged |= item.type == Log.ERROR && item.msg.equals("InitHelper exception=boom");
        }
        assertTrue(logged);
        // Idling throws nothing, so a release build posts no failure to the main thread.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void debugBuildRethrowsAFailedJobOnTheMainThread() {
        AppUtils.isDebugMode = true;
        IllegalStateException failure = new IllegalStateException("boom");
        // In a debug build nothing is thrown here. The failure is posted and surfaces when the
        // main looper runs, wrapped in a RuntimeException whose cause is the original.
        InitHelper.reportInitError(failure);
        try {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            fail("the failure should surface on the main looper");
        } catch (RuntimeException e) {
            assertSame(failure, e.getCause());
        }
    }
}
