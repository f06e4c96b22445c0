package com.milavan.wireless.components.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;
import com.milavan.wireless.components.init.Initscheduler.initjob.CrashReporterInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.HardwareEvaluationJob;
import com.milavan.wireless.utils.SharedPreUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InitJobsTest {

    /**
     * The crash job replaces the default handler, so the handler present before each test is put
     * back afterwards.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void hardwareJobStoresTheDeviceScoreThatPerfStatsReads() throws Exception {
        new HardwareEvaluationJob().execute("hardware");
        int score = -1;
        // The score may be stored after execute returns. This polls up to 100 times, 20 ms apart
        // (about 2 s), with -1 meaning not stored yet.
        for (int i = 0; i < 100 && score < 0; i++) {
            Thread.sleep(20);
            score = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", -1);
        }
        // A stored score lies between 0 and 100.
        assertTrue(score >= 0 && score <= 100);
    }

    @Test
    public void crashIsReportedThenPassedToThePreviousHandler() {
        final Throwable[] passedOn = new Throwable[1];
        // The recording handler is installed before the job runs, so the job takes it as the
        // previous handler.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                passedOn[0] = e;
            }
        });
        new CrashReporterInitJob().execute("crashReporter");
        RuntimeException crash = new RuntimeException("boom");
        // This calls the handler that is default now, the one the job set.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, passedOn[0]);
        List<BizErrorModule> sent = BizErrorReporter.getInstance().getSent();
        // The crash is reported first, as type "CRASH" with the same throwable, and also reaches
        // the previous handler.
        BizErrorModule last = sent.get(sent.size() - 1);
        assertEquals("CRASH", last.businessType);
        assertSame(crash, last.throwable);
    }
}
