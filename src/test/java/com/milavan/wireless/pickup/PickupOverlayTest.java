/*
 * Robolectric tests for pickup started from the H5 bridge and from the home card's pickup event,
 * with a MockWebServer answering the gateway from a queue of replies taken in order. oneKeyPickup
 * calls the bridge method by name, as a page would, and ignores its result. The tests then poll
 * the main looper until a dialog, a toast or a started activity appears, and check what the
 * request body carried. setUp starts the server before the gateway property is set, and tearDown
 * clears the property and stops the server.
 */
package com.milavan.wireless.pickup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.widget.TextView;

import com.milavan.wireless.components.hybrid.windvane.CNHybridIntlPickup;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.core.R;
import com.milavan.wireless.cubex.CubeXDxManagerProvider;
import com.milavan.wireless.widget.view.PickupDxDialog;
import com.taobao.android.dinamicx.DXRuntimeContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** One-key pickup from an H5 page: the station's pickup overlay comes from mtop and opens as the pickup card; the card's pickup tries it. */
@RunWith(RobolectricTestRunner.class)
public class PickupOverlayTest {
    /**
     * The overlay API name that reply writes into every envelope.
     */
    private static final String API = "mtop.milavan.gpu.wait.pickup.overlay.cn";
    private final MockWebServer server = new MockWebServer();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The start's jobs (the monitor's ad-slot query among them) ask before the gateway is set.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        // A plain activity is the bridge's context in most tests and the card's context in the
        // last one.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    /**
     * Invokes oneKeyPickupAtCurrentPage with the station id as JSON; both handler methods are
     * empty, so tests can observe only side effects such as dialogs, toasts and requests.
     */
    private void oneKeyPickup(String stationId) {
        WVJsBridge.getInstance().callMethod(activity, null, "CNHybridIntlPickup.oneKeyPickupAtCurrentPage",
                "{\"stationId\":\"" + stationId + "\"}", new WVCallBackContext.ResultHandler() {
                    @Override
                    public void onSuccess(String json) {
                    }

                    @Override
                    public void onError(String json) {
                    }
                });
    }

    /**
     * Polls at most 200 times with 25 ms sleeps, draining the main looper each time, and returns
     * silently on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Gateway envelope for the overlay API with the given ret text and raw data JSON.
     */
    private static MockResponse reply(String ret, String data) {
        return new MockResponse().setBody("{\"api\":\"" + API + "\",\"v\":\"1.0\",\"ret\":[\"" + ret + "\"],\"data\":" + data + "}");
    }

    @Test
    public void theStationsPackagesOpenInThePickupCard() throws Exception {
        // One package in the model's packageList is enough to open the pickup card.
        server.enqueue(reply("SUCCESS::ok", "{\"model\":{\"packageList\":[{\"mailNo\":\"LP001\"}]}}"));

        oneKeyPickup("ST42");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PickupDxDialog);

        // The request body carries the station id that was passed to the bridge, here ST42.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("\"stationId\":\"ST42\""));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PickupDxDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRefusalShowsTheServersMessageOrTheGenericOne() throws Exception {
        // A business failure whose text after the double colon becomes the toast:
        // FAIL_BIZ_STATION_CLOSED::station closed shows station closed.
        server.enqueue(reply("FAIL_BIZ_STATION_CLOSED::station closed", "{}"));
        oneKeyPickup("ST1");
        waitFor(() -> "station closed".equals(toastText()));
        assertEquals("station closed", toastText());

        // Nothing after the double colon, so the toast falls back to the app's generic pickup
        // error string.
        server.enqueue(reply("FAIL_BIZ_UNKNOWN::", "{}"));
        oneKeyPickup("ST2");
        String generic = activity.getString(R.string.cnintl_pickup_error_message);
        waitFor(() -> generic.equals(toastText()));
        assertEquals(generic, toastText());
    }

    @Test
    public void aTriedPickupThatMustQueueOpensTheStationsLineup() throws Exception {
        // A raw envelope without an api field whose PickSuccess model carries rowNumberInfo; its
        // ST9 and T1 become the stationId and uniqueTaskId of the lineup link.
        server.enqueue(new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"model\":{\"type\":\"PickSuccess\","
                + "\"rowNumberInfo\":{\"stationId\":\"ST9\",\"uniqueTaskId\":\"T1\"}}}}"));
        // The context activity is started from the home link, and the lineup is expected to be
        // started from that same activity.
        Activity home = Robolectric.buildActivity(Activity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page_oversea"))).setup().get();
        JSONObject card = JSON.parseObject("{\"stationInfo\":{\"stationId\":\"ST9\"},\"packageItemInfoList\":[{\"mailNo\":\"LP9\"}]}");

        // The card's pickup button, through the DX manager where the home components registered it.
        CubeXDxManagerProvider.getInstance("homepage").handleEvent("CnIntlPickupEvent", null,
                new Object[]{card, PickupManager.NORMAL_PICK_PACKAGE}, new DXRuntimeContext(home, null, null, null, null));
        // Waits until the context activity has started some other activity.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

        // The pickup request carries the card's mail number, LP9.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("LP9"));
        assertEquals(Uri.parse("guoguo://go/cubex_pickup_lineup?stationId=ST9&uniqueTaskId=T1"),
                shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void theLineupAlsoOpensFromAScreenStartedWithoutALink() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"model\":{\"type\":\"PickSuccess\","
                + "\"rowNumberInfo\":{\"stationId\":\"ST9\",\"uniqueTaskId\":\"T1\"}}}}"));
        JSONObject card = JSON.parseObject("{\"stationInfo\":{\"stationId\":\"ST9\"},\"packageItemInfoList\":[{\"mailNo\":\"LP9\"}]}");

        // Same event and reply, but the context is the plain activity started without any data,
        // and the same lineup link is still started.
        CubeXDxManagerProvider.getInstance("homepage").handleEvent("CnIntlPickupEvent", null,
                new Object[]{card, PickupManager.NORMAL_PICK_PACKAGE}, new DXRuntimeContext(activity, null, null, null, null));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(Uri.parse("guoguo://go/cubex_pickup_lineup?stationId=ST9&uniqueTaskId=T1"),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    /**
     * Reads the latest toast's text from the app's toast layout when its view has one, otherwise
     * the plain toast text; null before any toast has been shown.
     */
    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_tv);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
