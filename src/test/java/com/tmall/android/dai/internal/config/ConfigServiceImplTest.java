package com.tmall.android.dai.internal.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Looper;

import com.tmall.android.dai.adapter.DAIUserAdapter;
import com.tmall.android.dai.compute.DAIComputeService;
import com.tmall.android.dai.internal.SdkContext;
import com.tmall.android.dai.internal.adapter.AdapterBinder;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Job 13.11: the on-device ML config comes over mtop, and its global, device and per-model gates
 * decide which models register.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigServiceImplTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        // Fixed user, device and ttid values give the SDK a user adapter for the config work in
        // each test.
        AdapterBinder.bindUserAdapter(new DAIUserAdapter() {
            @Override
            public String getUserId() {
                return "123";
            }

            @Override
            public String getUtdid() {
                return "device-1";
            }

            @Override
            public String getTtid() {
                return "ttid";
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the gateway keeps later tests from aiming at this server after it has shut
        // down.
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    private static String model(String name, int enabled, String md5) {
        return "{\"name\":\"" + name + "\",\"fileUrl\":\"http://127.0.0.1:1/" + name + ".zip\",\"modelFileMd5\":\""
                + md5 + "\",\"enabled\":" + enabled + ",\"priority\":\"HIGH\"}";
    }

    @Test
    public void configFromMtopRegistersTheSampledModels() throws Exception {
        // The expected outcome for these three models follows the assertions below. "always"
        // (10000) registers. "never" (0) does not, and neither does "noMd5", whose md5 is empty.
        String config = "{\"version\":\"v-mtop\",\"enabled\":10000,\"models\":[" + model("always", 10000, "aa")
                + "," + model("never", 0, "bb") + "," + model("noMd5", 10000, "") + "]}";
        // The config travels as a JSON string inside the response, so it is encoded again and its
        // quotes are escaped.
        server.enqueue(new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"config\":"
                + com.alibaba.fastjson.JSON.toJSONString(config) + "}}"));
        server.start();
        // The start's jobs (the monitor's ad-slot query among them) ask before the gateway is set.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The gateway is set only after the idle above, so the one queued response goes to the
        // sync's request.
        System.setProperty("mtop.gateway", server.url("/gw/").toString());

        SdkContext.getInstance().getConfigService().syncConfig();

        // takeRequest returns null on timeout, which would make the next line throw a
        // NullPointerException.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().contains("mtop.taobao.edgecomputer.query"));
        DAIComputeService compute = SdkContext.getInstance().getModelComputeService();
        // This polls for up to 100 x 50 ms = 5 s, idling the main looper between sleeps so posted
        // work can run.
        for (int i = 0; i < 100 && compute.getRegisteredModel("always") == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(compute.getRegisteredModel("always"));
        assertEquals(DAIComputeService.TaskPriority.HIGH, compute.getRegisteredModel("always").getRuningPriority());
        assertNull(compute.getRegisteredModel("never"));
        assertNull(compute.getRegisteredModel("noMd5"));
        assertTrue(SdkContext.getInstance().isDaiEnabled());
    }

    @Test
    public void globalGateAndBannedDevicesTurnTheSdkOff() {
        ConfigServiceImpl service = new ConfigServiceImpl();
        // A global enabled of 0 turns the SDK off, and the model does not register even though it
        // is enabled at 10000.
        service.handleConfigUpdate("{\"version\":\"v-off\",\"enabled\":0,\"models\":[" + model("gatedOff", 10000, "cc") + "]}");
        assertFalse(SdkContext.getInstance().isDaiEnabled());
        assertNull(SdkContext.getInstance().getModelComputeService().getRegisteredModel("gatedOff"));

        // This is built from the same Build fields Robolectric reports, so the ban list names this
        // device.
        String device = Build.BRAND + " " + Build.MODEL;
        service.handleConfigUpdate("{\"version\":\"v-banned\",\"enabled\":10000,\"notSupportedDevices\":[\""
                + device + "\"],\"models\":[" + model("banned", 10000, "dd") + "]}");
        // The global gate is open here, yet the listed device alone keeps the SDK off.
        assertFalse(SdkContext.getInstance().isDaiEnabled());
        assertNull(SdkContext.getInstance().getModelComputeService().getRegisteredModel("banned"));
    }
}
