package com.milavan.wireless.pickup.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.cubex.CubeXDxManagerProvider;
import com.milavan.wireless.cubex.HomepageEventRegistry;
import com.milavan.wireless.cubex.mvvm.view.CubeXActivity;
import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXFragment;
import com.taobao.android.dinamicx.DXRuntimeContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A pickup-code card's buttons, sent as DX events through the home's DX manager, reach the
 * PickUpComponent's listeners, which hand the card on to the pickup-code requests.
 */
@RunWith(RobolectricTestRunner.class)
public class PickUpComponentTest {
    private static final String PROTOCOL_API = "mtop.milavan.cubex.getLayoutProtocols";
    private static final String CARDS_API = "mtop.test.pickup.code.card";
    private static final String VERIFY_API = "mtop.milavan.getpickcode.verifyauthcode";
    private static final String SEND_API = "mtop.milavan.getpickcode.sendauthcode";
    private static final String NAME_API = "mtop.milavan.verifynickname";

    private final MockWebServer server = new MockWebServer();
    /** The last request body of each API. */
    private final Map<String, String> sent = new ConcurrentHashMap<>();
    /**
     * The dispatcher reads this on the server thread. It starts as "false" so the first confirm is
     * refused.
     */
    private volatile String verifyResult = "false";
    private CNDxManager dxManager;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matches on the API name in the path. Any other path gets a 404.
                for (String api : new String[]{PROTOCOL_API, CARDS_API, VERIFY_API, SEND_API, NAME_API}) {
                    if (request.getPath().contains(api)) {
                        // Only the last body per API is kept; a repeat call overwrites it.
                        sent.put(api, request.getBody().readUtf8());
                        return new MockResponse().setBody("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + answer(api) + "}");
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Runs the start's queued work before the gateway points at this server.
        shadowOf(Looper.getMainLooper()).idle();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        dxManager = CubeXDxManagerProvider.getInstance("homepage");
        // The events below reach only handlers registered on this shared "homepage" manager.
        HomepageEventRegistry.registerHomepageHandlers(dxManager);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    private String answer(String api) {
        if (api.equals(PROTOCOL_API)) {
            // One component whose data comes from CARDS_API. A card's "type" picks the cell, so
            // "pickup_code" maps to the pickup_code_card template, and the card list is read from
            // data.list.
            return "{\"title\":\"Pickup code\",\"components\":[{"
                    + "\"children\":[{\"componentType\":\"pickup_code_card\",\"templateUrl\":\"https://cdn.example/pickup_code_card.zip\",\"version\":\"1\"}],"
                    + "\"dataBinding\":{\"apiName\":\"" + CARDS_API + "\",\"apiType\":\"mtop\",\"param\":{\"param\":{}}},"
                    + "\"extraInfo\":{\"bizMapping\":{\"bizKey\":\"type\"},\"cellMapping\":{\"pickup_code\":\"pickup_code_card\"},"
                    + "\"dataMapping\":{\"list\":\"data.list\"}}}]}";
        }
        if (api.equals(CARDS_API)) {
            // A single card with authType 3, so the routed page behaves as the SMS-code page.
            return "{\"list\":[" + card(3).toJSONString() + "]}";
        }
        // Every other API answers "true". Only verification follows verifyResult, so a test can
        // flip it between calls.
        return "{\"result\":\"" + (api.equals(VERIFY_API) ? verifyResult : "true") + "\"}";
    }

    /** A pickup-code card's data: its parcel, receiver phone and the page's mode (3: the SMS-code page). */
    private static JSONObject card(int authType) {
        return JSON.parseObject("{\"type\":\"pickup_code\",\"bizData\":{\"orderCode\":\"OC7\",\"mailNo\":\"LP7\","
                + "\"pickUpCode\":\"5-1-207\",\"receivePhone\":\"13900000007\",\"authType\":" + authType + "}}");
    }

    private boolean send(String event, Activity page, JSONObject card, String typed) {
        // The card travels as the runtime context's data, beside the same manager's engine
        // context.
        DXRuntimeContext context = new DXRuntimeContext(page, card, null, null, dxManager.getDxEngine().getEngineContext());
        // Typed text, when present, is the event's only argument; otherwise the argument array is
        // empty.
        return dxManager.handleEvent(event, null, typed == null ? new Object[0] : new Object[]{typed}, context);
    }

    /**
     * Up to 400 x 25 ms (about 10 s). It idles before each sleep so work already posted runs
     * first, and it returns silently on timeout.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static String buttonStatus(DefaultCubeXFragment page) {
        JSONArray cards = page.getCubeXEngine().getRenderData();
        // Null until the engine has render data. Only the first card is read.
        return cards == null ? null : cards.getJSONObject(0).getJSONObject("bizData").getString("buttonStatus");
    }

    @Test
    public void theCodePagesConfirmMarksAWrongCodeAndOpensTheResultPageForTheRightOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The router starts the page on the application, and the started intent is then used to
        // build the activity.
        assertTrue(Router.from(app).toUri("guoguo://go/cubex?sceneName=pickup_code_sms"));
        CubeXActivity activity = Robolectric.buildActivity(CubeXActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        DefaultCubeXFragment page = activity.getCurrentFragment();
        // Waits until both the protocol request and the card request have been answered and
        // rendered.
        waitUntil(() -> page.getCubeXEngine().getRenderData() != null);
        JSONObject card = page.getCubeXEngine().getRenderData().getJSONObject(0);

        // true means a handler took the event. A refused code must turn the rendered card's button
        // to "error".
        assertTrue(send("ggVerifyConfirm", activity, card, "0000"));
        waitUntil(() -> "error".equals(buttonStatus(page)));

        assertEquals("error", buttonStatus(page));
        assertEquals("0000", JSON.parseObject(sent.get(VERIFY_API)).getJSONObject("data").getString("verificationCode"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The next verification succeeds. The dispatcher picks this up on its own thread.
        verifyResult = "true";
        send("ggVerifyConfirm", activity, card, "4321");
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent resultPage = shadowOf(activity).getNextStartedActivity();
        assertEquals("guoguo://go/cubex", resultPage.getDataString());
        assertEquals("pegasus_1512552", resultPage.getStringExtra("sceneName"));
        assertEquals("LP7", JSON.parseArray(resultPage.getStringExtra("data")).getJSONObject(0).getJSONObject("bizData").getString("mailNo"));
    }

    @Test
    public void aCardsOtherButtonsSendTheCodeOrCheckTheNameAndTheOpenDoorEventHasNoHandler() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // authType 0 is not the SMS-code page, so the confirm further down is a name check, not a
        // code check.
        JSONObject card = card(0);

        assertTrue(send("ggBindPhone", page, card, null));
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        // Removed so the resend below can be told apart by containsKey.
        assertEquals("13900000007", JSON.parseObject(sent.remove(SEND_API)).getJSONObject("data").getString("phone"));
        Intent codePage = shadowOf(page).getNextStartedActivity();
        assertEquals("pegasus_1512347", codePage.getStringExtra("sceneName"));
        assertEquals(3, JSON.parseArray(codePage.getStringExtra("data")).getJSONObject(0).getJSONObject("bizData").getIntValue("authType"));

        // Sending again keeps the page.
        ShadowToast.reset();
        // The reset above cleared earlier toasts, so the wait below sees only this send's toast.
        assertTrue(send("ggReGetPickUpCode", page, card, null));
        waitUntil(() -> "已发送验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent.containsKey(SEND_API));
        assertEquals("已发送验证码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        // Off the code page, what is typed is the receiver's name.
        assertTrue(send("ggVerifyConfirm", page, card, "Li Lei"));
        waitUntil(() -> sent.containsKey(NAME_API));
        assertEquals("Li Lei", JSON.parseObject(sent.get(NAME_API)).getJSONObject("data").getString("receiverName"));

        // false means no handler is registered for this event, so the manager does not take it.
        assertFalse(send("ggFinishOpenDoor", page, card, null));
    }
}
