package com.milavan.wireless.actions.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.biz.R;
import com.milavan.wireless.cubex.CubeXDxManagerProvider;
import com.taobao.android.dinamicx.DXRuntimeContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The phone input card's verify button (DX event ggPhoneNumberVerify) binding the user's own number:
 * the SMS code is sent, the code dialog opens, and the typed code binds the number.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerifyTest {
    /**
     * The dispatcher tells requests apart by these API names in the path.
     */
    private static final String SMS_API = "mtop.milavan.global.uic.mobile.sendsmscheckbytype.cn";
    private static final String BIND_API = "mtop.milavan.global.uic.mobile.binding";

    private final MockWebServer server = new MockWebServer();
    /**
     * A concurrent map, because the dispatcher writes on the server's threads while the test reads
     * on its own.
     */
    private final Map<String, JSONObject> sent = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any other API gets a 404, so unrelated calls are not recorded and do not count
                // as success.
                String api = request.getPath().contains(SMS_API) ? SMS_API : request.getPath().contains(BIND_API) ? BIND_API : null;
                if (api == null) {
                    return new MockResponse().setResponseCode(404);
                }
                // Keeps the data object of the latest request body for each API.
                sent.put(api, JSON.parseObject(request.getBody().readUtf8()).getJSONObject("data"));
                return new MockResponse().setBody("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":true}}");
            }
        });
        server.start();
        // Points mtop calls at the mock server. tearDown clears it so later tests don't call a
        // stopped server.
        System.setProperty("mtop.gateway", server.url("/gw").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    @Test
    public void theTypedCodeBindsTheNumberAndClosesThePage() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The number and the +852 area code are the values the SMS and bind requests must carry.
        JSONObject card = JSON.parseObject("{\"bizData\":{\"protocol_check\":true,\"phoneNumber\":\"55530003\","
                + "\"areaCode\":\"+852\",\"input_type\":\"0\"}}");

        // The card's event, through the DX manager where the home components registered its listener.
        CubeXDxManagerProvider.getInstance("homepage").handleEvent("ggPhoneNumberVerify", null, new Object[]{"ggPhoneNumberVerify"},
                new DXRuntimeContext(page, card, null, null, null));
        // The code dialog opens only after the SMS request has been answered.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // The leading + of the area code is dropped before sending.
        assertEquals("852", sent.get(SMS_API).getString("countryCode"));
        assertEquals("55530003", sent.get(SMS_API).getString("mobile"));
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        ((EditText) codeDialog.findViewById(R.id.et_captcha)).setText("123456");
        waitUntil(page::isFinishing);

        assertEquals("123456", sent.get(BIND_API).getString("checkCode"));
        assertEquals("55530003", sent.get(BIND_API).getString("mobile"));
        assertEquals(page.getString(R.string.cnintl_phone_manager_verify_success), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /**
     * Polls for up to 10 s, idling the main looper every 20 ms so posted callbacks run. On timeout
     * it returns without failing and leaves the asserts to report.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
