/*
 * Drives PickupScannerActivity under Robolectric with one MockWebServer acting as both the mtop
 * gateway and the storage endpoint, set through the mtop.gateway and oss.endpoint system
 * properties. The test registers itself on the EventBus, so each QueryStationOSSTokenEvent ends up
 * in token, and tests wait for it before scanning. A barcode frame is handed straight to the scan
 * view's onPreviewFrame, then the upload button is tapped and the PUT the server recorded is
 * checked. tokenRefused and uploadCodes script failures of the token call and of the uploads.
 */
package com.milavan.wireless.ggscancode.capture.alipay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.event.QueryStationOSSTokenEvent;
import com.milavan.wireless.components.router.GuoGuoRouterUrls;
import com.milavan.wireless.ggscancode.R;
import com.milavan.wireless.ggscancode.capture.alipay.alipay.GuoGuoScanView;
import com.milavan.wireless.uikit.view.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The photo pickup page opened by its route as the H5 plugin opens it: the OSS token comes from the
 * local mtop gateway, a mail number is scanned from a frame handed in where the camera would, and
 * the frame is uploaded to the local storage server.
 */
@RunWith(RobolectricTestRunner.class)
public class PickupScannerActivityTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Status codes for successive uploads, one taken per PUT; once the queue is empty every upload
     * gets 200.
     */
    private final ConcurrentLinkedQueue<Integer> uploadCodes = new ConcurrentLinkedQueue<>();
    /**
     * Counts every PUT, refused ones included.
     */
    private final AtomicInteger uploads = new AtomicInteger();
    /**
     * Only the latest PUT is kept.
     */
    private volatile RecordedRequest upload;
    private ActivityController<PickupScannerActivity> controller;
    private volatile QueryStationOSSTokenEvent token;
    private volatile boolean tokenRefused;

    /**
     * This EventBus finds subscriber methods named onEvent by their parameter type; the event can
     * arrive on another thread, which is why token is volatile.
     */
    public void onEvent(QueryStationOSSTokenEvent event) {
        token = event;
    }

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A refused token call still gets HTTP 200, with a FAIL_SYS code in ret.
                if (request.getPath().contains("getstationturnstiletoken/1.0") && tokenRefused) {
                    return new MockResponse().setBody("{\"ret\":[\"FAIL_SYS_SERVICE_UNAVAILABLE::busy\"],\"data\":{}}");
                }
                if (request.getPath().contains("getstationturnstiletoken/1.0")) {
                    return new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"model\":"
                            + "{\"accessKeyId\":\"STS.key\",\"accessKeySecret\":\"secret\",\"securityToken\":\"sts-token\"}}}");
                }
                // Anything that is neither the token call nor a PUT gets 404, so only PUTs are
                // counted as uploads.
                if (!"PUT".equals(request.getMethod())) {
                    return new MockResponse().setResponseCode(404);
                }
                upload = request;
                uploads.incrementAndGet();
                Integer code = uploadCodes.poll();
                // The same error body goes with every upload, 200 replies included, so only the
                // status code separates success from refusal.
                return new MockResponse().setResponseCode(code == null ? 200 : code)
                        .setBody("<Error><Code>AccessDenied</Code><Message>token expired</Message></Error>");
            }
        });
        server.start();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        System.setProperty("oss.endpoint", server.url("/").toString());
        // Registered only after the server is running; tearDown unregisters it first.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        // controller is still null when a test failed before building the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        System.clearProperty("mtop.gateway");
        System.clearProperty("oss.endpoint");
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 250 passes of 20 ms, about 5 seconds, after which it returns without failing.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Opens the page, waits for the token, scans the mail number and taps the upload button. */
    private PickupScannerActivity scanAndUpload(String mailNo) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("bucketName", "station-img");
        extras.putString("pathString", "poststation/turnstile/");
        extras.putString("comeFrom", "H5");
        // bucketName and pathString come back in the upload path and in storageUrl; comeFrom is
        // set as the H5 plugin sets it.
        assertTrue(Router.from(app).withExtras(extras).toUri(GuoGuoRouterUrls.PHOTO_PICKUP));
        Intent started = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(PickupScannerActivity.class, started).setup();
        PickupScannerActivity page = controller.get();
        // The scan happens only after the token arrives, so the tap below uploads with a token in
        // hand.
        waitFor(() -> token != null);
        assertTrue(token.isSuccess());

        Camera camera = Camera.open();
        // The frame is built at the camera's preview size so its width and height match what the
        // scan view receives.
        Camera.Size size = camera.getParameters().getPreviewSize();
        GuoGuoScanView scanView = page.findViewById(R.id.zxingview);
        scanView.onPreviewFrame(QuickPickScanActivityTest.frameWithBarcode(mailNo, size.width, size.height), camera);
        camera.release();

        page.findViewById(R.id.upload_image).performClick();
        return page;
    }

    @Test
    public void theScannedParcelsPhotoIsUploadedAndItsPathReturned() throws Exception {
        PickupScannerActivity page = scanAndUpload("9876543210");
        waitFor(page::isFinishing);

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertTrue(result.getBooleanExtra("isSuccess", false));
        // pathString + mailNo + ".jpg": "poststation/turnstile/" + "9876543210" + ".jpg".
        assertEquals("poststation/turnstile/9876543210.jpg", result.getStringExtra("storageUrl"));
        assertEquals("9876543210", result.getStringExtra("mailNo"));
        assertEquals("PUT", upload.getMethod());
        // The bucket comes first, then the same key as storageUrl: "/station-img/" +
        // "poststation/turnstile/9876543210.jpg".
        assertEquals("/station-img/poststation/turnstile/9876543210.jpg", upload.getPath());
        // Only the prefix is checked, the access key id after OSS; the signature after the colon
        // is not.
        assertTrue(upload.getHeader("Authorization").startsWith("OSS STS.key:"));
        assertEquals("sts-token", upload.getHeader("x-oss-security-token"));
        assertTrue(upload.getBodySize() > 0);
    }

    @Test
    public void anUploadTappedWithoutATokenAsksForTheTokenAgain() throws Exception {
        // The first token call is refused, so the page starts with no usable token.
        tokenRefused = true;
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.from(app).toUri(GuoGuoRouterUrls.PHOTO_PICKUP));
        controller = Robolectric.buildActivity(PickupScannerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        PickupScannerActivity page = controller.get();
        waitFor(() -> token != null);
        assertFalse(token.isSuccess());
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        ((GuoGuoScanView) page.findViewById(R.id.zxingview)).onPreviewFrame(
                QuickPickScanActivityTest.frameWithBarcode("12345", size.width, size.height), camera);
        camera.release();
        // Reset so the next token call succeeds and so waitFor only sees the event posted after
        // the tap.
        tokenRefused = false;
        token = null;

        page.findViewById(R.id.upload_image).performClick();
        waitFor(() -> token != null);

        assertTrue(token.isSuccess());
        // The tap only asked for a token again; no PUT reached the server.
        assertEquals(0, uploads.get());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aRefusedUploadOffersARetryThatUploadsAgain() throws Exception {
        // The first upload is refused with 403; the queue is then empty, so the retry gets 200.
        uploadCodes.add(403);
        PickupScannerActivity page = scanAndUpload("12345");
        // Waits for the retry dialog instead of a finished page.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);

        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertFalse(page.isFinishing());
        retry.findViewById(com.milavan.wireless.uikit.R.id.positive_button).performClick();
        waitFor(page::isFinishing);

        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("isSuccess", false));
        // Two PUTs: the refused one and the retry.
        assertEquals(2, uploads.get());
    }
}
