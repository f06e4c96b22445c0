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
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.hybrid.windvane.CNHybridWarehousePhoto;
import com.milavan.wireless.core.R;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** H5 asks for a parcel's warehouse photos through the WindVane plugin; mtop answers from a local gateway. */
@RunWith(RobolectricTestRunner.class)
public class WarehousePhotoTest {
    private static final String API = "mtop.milavan.global.cngcf.order.warehouse.photo";
    private final MockWebServer server = new MockWebServer();
    private final String[] answer = new String[2];
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WVPluginManager.registerPlugin("CNHybridWarehousePhoto", CNHybridWarehousePhoto.class);
        // No image adapter is in the build yet: this one answers every photo with a grey picture.
        AdapterManager.getInstance().registerAdapter(IImageAdapter.class, (IImageAdapter) Proxy.newProxyInstance(
                IImageAdapter.class.getClassLoader(), new Class<?>[]{IImageAdapter.class}, (proxy, method, args) -> {
                    if (args != null && args.length == 2 && args[1] instanceof ILoadCallback) {
                        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                        photo.eraseColor(Color.GRAY);
                        ((ILoadCallback) args[1]).onCompleted(photo, (String) args[0]);
                    }
                    return null;
                }));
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

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String reply(String ret, String data) {
        return "{\"api\":\"" + API + "\",\"v\":\"1.0\",\"ret\":[\"" + ret + "\"],\"data\":" + data + "}";
    }

    @Test
    public void photosOfTheParcelOpenInTheBottomSheet() throws Exception {
        server.enqueue(new MockResponse().setBody(reply("SUCCESS::ok",
                "{\"photoTitle\":\"Left the warehouse\",\"lpOrderCode\":\"LP0042\",\"displayWeight\":\"1.2 kg\","
                        + "\"photoList\":[\"https://img.example/a.jpg\",\"https://img.example/b.jpg\"]}")));

        call("{\"logisticsCode\":\"LC123\"}");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OutboundPhotoBottomDialog);

        assertTrue(server.takeRequest().getBody().readUtf8().contains("\"logisticsCode\":\"LC123\""));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof OutboundPhotoBottomDialog);
        assertTrue(sheet.isShowing());
        assertEquals("Left the warehouse", ((TextView) sheet.findViewById(R.id.title_textview)).getText().toString());
        assertEquals("1.2 kg", ((TextView) sheet.findViewById(R.id.weight_textview)).getText().toString());
        assertEquals(View.GONE, sheet.findViewById(R.id.volume_layout).getVisibility());
        assertEquals(2, ((RecyclerView) sheet.findViewById(R.id.photo_viewpager)).getAdapter().getItemCount());
        assertEquals(2, ((android.view.ViewGroup) sheet.findViewById(R.id.guide_newer_dots_container)).getChildCount());
    }

    @Test
    public void noPhotosOrAFailureShowAToastAndNoSheet() throws Exception {
        server.enqueue(new MockResponse().setBody(reply("SUCCESS::ok", "{\"photoTitle\":\"t\",\"photoList\":[]}")));
        call("{\"logisticsCode\":\"LC1\"}");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.mtop_request_normal_error), toastText());

        server.enqueue(new MockResponse().setBody(reply("FAIL_BIZ_NO_ORDER::order not found", "{}")));
        call("{\"logisticsCode\":\"LC2\"}");
        waitFor(() -> "order not found".equals(toastText()));
        assertEquals("order not found", toastText());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof OutboundPhotoBottomDialog));
    }

    @Test
    public void aMissingLogisticsCodeIsRefusedBeforeAnyRequest() {
        call("{}");
        assertNotNull(answer[1]);
        assertEquals(0, server.getRequestCount());
    }

    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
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
        assertNotSame(photo, marked);
        assertEquals(200, marked.getWidth());
        assertSame(photo, WaterMarkUtil.addWaterMark(photo, WaterMarkUtil.createWaterMarkBitmap(activity, "")));
    }
}
