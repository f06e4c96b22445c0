package com.milavan.wireless.ocr.manager.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Server OCR of a parcel photo: compress, upload, then the mail-number recognition over mtop. */
@RunWith(RobolectricTestRunner.class)
public class ServerOcrTest {
    private static final String API = "mtop.milavan.pws.picture.recognition.mailno";
    private final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher reads ocrData and writes ocrRequest on the mock server's thread, while the
     * test thread sets and reads them. Hence volatile.
     */
    private volatile String ocrData;
    private volatile String ocrRequest;
    private File photo;
    private boolean answered;
    private ScanResult result;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Uploads get a fixed file URL. Every other path is treated as the mtop call and
                // answered with the current ocrData.
                if (request.getPath().startsWith("/upload")) {
                    return new MockResponse().setBody("{\"url\":\"https://cdn.test/parcel.jpg\"}");
                }
                // The body is recorded so the test can check that the uploaded URL was passed on
                // to recognition.
                ocrRequest = request.getBody().readUtf8();
                return new MockResponse().setBody("{\"api\":\"" + API + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + ocrData + "}");
            }
        });
        server.start();
        // Points both services at the local server. tearDown clears them so no later test inherits
        // them.
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        System.setProperty("uploader.endpoint", server.url("/upload").toString());
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "parcel.jpg");
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("mtop.gateway");
        System.clearProperty("uploader.endpoint");
        server.shutdown();
    }

    private void run() throws InterruptedException {
        new ServerOcrDataTask(photo.getPath(), r -> {
            answered = true;
            result = r;
        }).execute();
        // Polls up to 300 times, 20 ms apart (about 6 s), idling the main looper so callbacks
        // posted there can run.
        for (int i = 0; i < 300 && !answered; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer from the OCR task", answered);
    }

    @Test
    public void theUploadedPhotosMailNumberCarrierAndRemarkComeBack() throws Exception {
        ocrData = "{\"result\":[{\"mailNo\":\"SF1234567890\",\"cpCode\":\"SF\",\"cpName\":\"SF Express\","
                + "\"cpLogoUrl\":\"https://cdn.test/sf.png\",\"imageTitle\":\"shoes\",\"goodImageUrl\":\"https://cdn.test/goods.jpg\"}]}";
        run();

        assertTrue(ocrRequest, ocrRequest.contains("https://cdn.test/parcel.jpg"));
        assertEquals("SF1234567890", result.result);
        assertEquals(photo.getPath(), result.inputSource);
        assertEquals("SF", result.cpInfo.tpCode);
        assertEquals("https://cdn.test/sf.png", result.cpInfo.cpLogUrl);
        assertEquals("shoes", result.ocrResult.toRemarkInfo(result.result).remark);
        assertEquals("https://cdn.test/goods.jpg", result.ocrResult.remarkImageUrl);
    }

    @Test
    public void anEmptyRecognitionOrAFailedUploadGivesNoResult() throws Exception {
        // An empty result list must give a null result, not an empty ScanResult.
        ocrData = "{\"result\":[]}";
        run();
        assertNull(result);

        // Reset by hand so the second run waits for its own answer. result is still null from the
        // first run.
        answered = false;
        // With no upload endpoint the upload fails, and a null ocrRequest then shows recognition
        // was never asked.
        System.clearProperty("uploader.endpoint");
        ocrData = "{\"result\":[{\"mailNo\":\"SF1\"}]}";
        ocrRequest = null;
        run();
        assertNull(result);
        assertNull(ocrRequest);
    }
}
