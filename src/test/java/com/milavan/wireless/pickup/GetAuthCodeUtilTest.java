package com.milavan.wireless.pickup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.app.CNWXFeaturesModuleUtil;
import com.milavan.wireless.components.event.PickupCodeReloadEvent;
import com.milavan.wireless.pickup.datamodel.DxInputData;
import com.milavan.wireless.pickup.datamodel.PickupCodeData;
import com.milavan.wireless.utils.Md5Util;
import com.milavan.wireless.utils.RuntimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Pickup-code authorisation: the SMS code is sent and checked through mtop, a checked code is cached and the next page opens. */
@RunWith(RobolectricTestRunner.class)
public class GetAuthCodeUtilTest {
    private final MockWebServer server = new MockWebServer();
    private final List<PickupCodeReloadEvent> reloads = new ArrayList<>();
    private Activity activity;
    private DxInputData input;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Drains the start's queued work first. The gateway is set only afterwards, so those
        // requests cannot take the answers enqueued below.
        shadowOf(Looper.getMainLooper()).idle();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        input = new DxInputData();
        input.bizData = new DxInputData.BizDataDTO();
        input.bizData.mailNo = "LP1";
        input.bizData.pickUpCode = "8-2-301";
        input.bizData.receivePhone = "13800000000";
        // Registration lets onEvent receive reloads. tearDown unregisters it so no test instance
        // outlives its test on the bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    /**
     * This EventBus delivers only to public methods named onEvent, so the name and visibility must
     * stay.
     */
    public void onEvent(PickupCodeReloadEvent event) {
        reloads.add(event);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void answer(String result) {
        // Each mtop call takes the next enqueued answer in order, so exactly one answer is
        // enqueued before each call.
        server.enqueue(new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":\"" + result + "\"}}"));
    }

    private static List<PickupCodeData> cachedCodes(Activity activity) {
        // Rebuilds the key the cache is read under. If it stops matching the writer's key, the
        // lookup comes back empty.
        String key = Md5Util.md5(RuntimeUtils.getInstance().getUserId() + "_auth_code");
        return JSON.parseArray(CNWXFeaturesModuleUtil.getItem(activity, "pickUpAuthCodeModule", key), PickupCodeData.class);
    }

    @Test
    public void aSentCodeOpensTheCodePageAndAVerifiedCodeIsCachedAndAnnounced() throws Exception {
        answer("true");
        new GetAuthCodeUtil().sendAuthCode(activity, input.bizData, input, true);
        // The code page opens only after the send answer arrives, so its appearance is what the
        // wait watches for.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertTrue(server.takeRequest().getBody().readUtf8().contains("13800000000"));
        Intent codePage = shadowOf(activity).getNextStartedActivity();
        assertEquals("guoguo://go/cubex", codePage.getDataString());
        assertEquals("pegasus_1512347", codePage.getStringExtra("sceneName"));
        DxInputData opened = JSON.parseArray(codePage.getStringExtra("data"), DxInputData.class).get(0);
        assertEquals(3, opened.bizData.authType);
        assertEquals("disable", opened.bizData.buttonStatus);
        assertEquals("enable", opened.bizData.getSms);

        // An upper-case "TRUE" must still count as verified.
        answer("TRUE");
        new GetAuthCodeUtil().verifyAuthCode(activity, input, input.bizData, "4321");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertTrue(server.takeRequest().getBody().readUtf8().contains("4321"));
        assertEquals("pegasus_1512552", shadowOf(activity).getNextStartedActivity().getStringExtra("sceneName"));
        assertEquals("verifyPickUpCodeReload", reloads.get(0).eventName);
        List<PickupCodeData> cached = cachedCodes(activity);
        // The last entry is checked because new codes are appended at the end.
        assertEquals("LP1", cached.get(cached.size() - 1).mailNo);
        assertEquals("8-2-301", cached.get(cached.size() - 1).pickUpCode);
    }

    @Test
    public void aWrongCodeMarksTheButtonAsErrorAndOpensNothing() throws Exception {
        answer("false");
        new GetAuthCodeUtil().verifyAuthCode(activity, input, input.bizData, "0000");
        // waitFor returns silently after about 5 s, so a missing error status is reported by the
        // assertion below.
        waitFor(() -> "error".equals(input.bizData.buttonStatus));

        assertEquals("error", input.bizData.buttonStatus);
        assertEquals("验证失败，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(reloads.isEmpty());
    }

    @Test
    public void theCacheDropsItsOldestCodesAtTheConfiguredMaximum() {
        GetAuthCodeUtil util = new GetAuthCodeUtil();
        // 21 saves (0 to 20) against a maximum of 20. LP0 is dropped, leaving LP1 to LP20 in save
        // order.
        for (int i = 0; i <= 20; i++) {
            util.saveLocalPickupCode("LP" + i, "C" + i);
        }
        List<PickupCodeData> cached = cachedCodes(activity);
        assertEquals(20, cached.size());
        assertEquals("LP1", cached.get(0).mailNo);
        assertEquals("LP20", cached.get(19).mailNo);
    }
}
