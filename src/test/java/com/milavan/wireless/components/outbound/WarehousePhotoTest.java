package com.milavan.wireless.components.outbound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.components.init.Initscheduler.initjob.ImageAdapterInitJob;
import com.milavan.wireless.components.hybrid.windvane.CNHybridWarehousePhoto;
import com.milavan.wireless.core.R;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** H5 asks for a parcel's warehouse photos through the WindVane plugin; mtop answers from a local gateway. */
@RunWith(RobolectricTestRunner.class)
public class WarehousePhotoTest {
    /**
     * The API the plugin requests; reply() echoes it in every gateway answer.
     */
    private static final String API = "mtop.milavan.global.cngcf.order.warehouse.photo";
    private final MockWebServer server = new MockWebServer();
    /**
     * Slot 0 holds the success JSON and slot 1 the error JSON.
     */
    private final String[] answer = new String[2];
    private Activity activity;
    private volatile String mtopBody;
    /**
     * The server thread writes these lists while the test thread reads them.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A 40x30 grey PNG is served for any path ending in ".png". Every other request counts as
        // an mtop call; its body is recorded and answered with mtopBody.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith(".png")) {
                    return new MockResponse().setBody(new Buffer().write(png.toByteArray()));
                }
                requests.add(request.getBody().readUtf8());
                return new MockResponse().setBody(mtopBody);
            }
        });
        server.start();
        // The start's jobs (the monitor's ad-slot query among them) ask before the gateway is set.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The start's image init job; the photos come from the same local server.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // Its run at the app's start fails here, where Robolectric gives no native library dir.
        Fresco.initialize(RuntimeEnvironment.getApplication());
        // The job runs again now that Fresco is initialised.
        new ImageAdapterInitJob().execute("ImageAdapter");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    private void call(String params) {
        WVJsBridge.getInstance().callMethod(activity, null, "CNHybridWarehousePhoto.showPhotoDialog", params,
                new WVCallBackContext.ResultHandler() {
                    @Override
                    public void onSuccess(String json) {
                        answer[0] = json;
                    }

                    @Override
                    public void onError(String json) {
                        answer[1] = json;
                    }
                });
    }

    /**
     * Up to 200 rounds of 25 ms (about 5 s), idling the main looper each round. It never fails by
     * itself, so callers assert after it.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * ret takes the form "CODE::message"; on failure the text after "::" is what the toast shows.
     */
    private static String reply(String ret, String data) {
        return "{\"api\":\"" + API + "\",\"v\":\"1.0\",\"ret\":[\"" + ret + "\"],\"data\":" + data + "}";
    }

    @Test
    public void photosOfTheParcelOpenInTheBottomSheet() throws Exception {
        mtopBody = reply("SUCCESS::ok",
                "{\"photoTitle\":\"Left the warehouse\",\"lpOrderCode\":\"LP0042\",\"displayWeight\":\"1.2 kg\","
                        + "\"photoList\":[\"" + server.url("/a.png") + "\",\"" + server.url("/b.png") + "\"]}");

        call("{\"logisticsCode\":\"LC123\"}");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OutboundPhotoBottomDialog);

        assertTrue(requests.get(0).contains("\"logisticsCode\":\"LC123\""));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof OutboundPhotoBottomDialog);
        assertTrue(sheet.isShowing());
        assertEquals("Left the warehouse", ((TextView) sheet.findViewById(R.id.title_textview)).getText().toString());
        assertEquals("1.2 kg", ((TextView) sheet.findViewById(R.id.weight_textview)).getText().toString());
        // The reply has no volume, so its row is hidden.
        assertEquals(View.GONE, sheet.findViewById(R.id.volume_layout).getVisibility());
        // Two photo URLs give two pages and two guide dots.
        assertEquals(2, ((RecyclerView) sheet.findViewById(R.id.photo_viewpager)).getAdapter().getItemCount());
        assertEquals(2, ((android.view.ViewGroup) sheet.findViewById(R.id.guide_newer_dots_container)).getChildCount());
        // The first photo arrives from the image server and is shown watermarked.
        RecyclerView pager = sheet.findViewById(R.id.photo_viewpager);
        // The pager creates no pages until it is measured and laid out. An exact 400x300 size
        // gives the first page its ImageView.
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 400, 300);
        ImageView first = pager.getChildAt(0).findViewById(R.id.photoView);
        // The tag turns into a Bitmap once the photo has arrived and been watermarked.
        waitFor(() -> first.getTag() instanceof Bitmap);
        assertTrue(first.getTag() instanceof Bitmap);
    }

    @Test
    public void noPhotosOrAFailureShowAToastAndNoSheet() throws Exception {
        // An empty photoList, even under SUCCESS, shows the generic mtop error toast and no sheet.
        mtopBody = reply("SUCCESS::ok", "{\"photoTitle\":\"t\",\"photoList\":[]}");
        call("{\"logisticsCode\":\"LC1\"}");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.mtop_request_normal_error), toastText());

        // A failed ret shows its own message, "order not found", as the toast.
        mtopBody = reply("FAIL_BIZ_NO_ORDER::order not found", "{}");
        call("{\"logisticsCode\":\"LC2\"}");
        waitFor(() -> "order not found".equals(toastText()));
        assertEquals("order not found", toastText());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof OutboundPhotoBottomDialog));
    }

    @Test
    public void aMissingLogisticsCodeIsRefusedBeforeAnyRequest() {
        // Without logisticsCode the error callback has fired by the time callMethod returns, and
        // nothing reaches the server.
        call("{}");
        assertNotNull(answer[1]);
        assertEquals(0, requests.size());
    }

    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with its own layout shows its text in toast_tv; otherwise the plain toast text
        // is read.
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_tv);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theWatermarkIsDrawnOnACopyOfThePhoto() {
        Bitmap mark = WaterMarkUtil.createWaterMarkBitmap(activity, "LP0042");
        assertNotNull(mark);
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLACK);

        Bitmap marked = WaterMarkUtil.addWaterMark(photo, mark);
        // The mark is drawn on a new bitmap of the same 200-pixel width; the photo object itself
        // is not returned.
        assertNotSame(photo, marked);
        assertEquals(200, marked.getWidth());
        // With a mark made from empty text, the photo itself comes back unmarked.
        assertSame(photo, WaterMarkUtil.addWaterMark(photo, WaterMarkUtil.createWaterMarkBitmap(activity, "")));
    }
}
