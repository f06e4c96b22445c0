package com.milavan.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.alibaba.mtl.appmonitor.a_2;
import com.milavan.wireless.components.init.Initscheduler.initjob.ImageAdapterInitJob;
import com.milavan.wireless.homepage.view.activity.HomepageActivity;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.SimpleLaunchSP;
import com.taobao.monitor.impl.common.DynamicConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Once the home page is first drawn (the APM SDK's page-visible broadcast), PerfStats reports the
 * launch to the start-up and init monitors, with the launch time measured on one clock.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchReportTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every mtop call succeeds with empty data, so the start-up calls do not fail.
                return new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}");
            }
        });
        server.start();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        Application app = RuntimeEnvironment.getApplication();
        // The native library folder must be set before the image init job, because Fresco reads
        // it.
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        new ImageAdapterInitJob().execute("ImageAdapter");
        // The APM's page-load sampling is process-wide; another test's ParamCache init may have turned it off.
        DynamicConfig.needActivityPage = true;
        DynamicConfig.pageLoadSample = true;
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("mtop.gateway");
        server.shutdown();
        // The flags this test set to true are reset to false for later tests.
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP, false);
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP_START_UP, false);
        SharedPreUtils.getInstance().saveStorage(SharedPreUtils.USER_CONFIRM_AREA_LANGUAGE, false);
    }

    @Test
    public void theSeenHomePageReportsTheLaunchToTheStartUpMonitors() throws Exception {
        // The privacy and area-language flags are stored as already confirmed before the welcome
        // screen is built.
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP, true);
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP_START_UP, true);
        SharedPreUtils.getInstance().saveStorage(SharedPreUtils.USER_CONFIRM_AREA_LANGUAGE, true);
        Application app = RuntimeEnvironment.getApplication();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // The home is built with the intent the welcome screen started, not with a fresh one.
        Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(HomepageActivity.class, next).setup().get();

        // The home's first frame, which Robolectric does not draw by itself.
        home.getWindow().getDecorView().getViewTreeObserver().dispatchOnDraw();
        // The test waits up to 10 s for the init_all_stage commit, running main-looper tasks every
        // 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!committed("init_all_stage") && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // init_all_stage must be both registered and committed under milavan_init.
        assertTrue(a_2.isRegistered("milavan_init", "init_all_stage"));
        assertTrue(committed("init_all_stage"));
        assertTrue(committed("init_sdk"));
        Long launchTime = null;
        Long welcomeCost = null;
        // The field names match the log as written, including "launchToTalTime". When several INFO
        // lines match, the last one wins.
        Pattern total = Pattern.compile("launchToTalTime=(-?\\d+)[\\s\\S]* welcomeCostTime=(-?\\d+)");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("INIT_SCHEDULER")) {
            Matcher m = total.matcher(item.msg);
            if (item.type == Log.INFO && m.find()) {
                launchTime = Long.parseLong(m.group(1));
                welcomeCost = Long.parseLong(m.group(2));
            }
        }
        // The launch time must be between 0 and 20000 ms.
        assertTrue("launch time " + launchTime, launchTime != null && launchTime >= 0 && launchTime <= 20000);
        // The welcome page's cost runs to the home's start, which the home set when it was created.
        assertTrue(AppStartInfo.homeFragmentStartTime >= AppStartInfo.welcomeStartTime && AppStartInfo.welcomeStartTime > 0);
        // For example, with welcomeStartTime 1000 and homeFragmentStartTime 1200, the logged
        // welcomeCostTime must be 200.
        assertEquals(Long.valueOf(AppStartInfo.homeFragmentStartTime - AppStartInfo.welcomeStartTime), welcomeCost);
    }

    /**
     * This is true when any commit has "stat", "milavan_init" and the given point as its first
     * three fields.
     */
    private static boolean committed(String point) {
        for (String[] c : a_2.commits()) {
            if ("stat".equals(c[0]) && "milavan_init".equals(c[1]) && point.equals(c[2])) {
                return true;
            }
        }
        return false;
    }
}
