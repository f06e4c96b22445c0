package com.milavan.wireless.ocr.manager.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The app's image upload, answered by a local upload server (or by none). */
@RunWith(RobolectricTestRunner.class)
public class ImageUploaderTest {
    private final MockWebServer server = new MockWebServer();
    private File image;
    private String url;
    private String failure;

    @Before
    public void setUp() throws Exception {
        server.start();
        image = File.createTempFile("parcel", ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Five bytes starting with the JPEG start-of-image marker. Nothing decodes them; only
            // the file's presence and name matter.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
    }

    @After
    public void tearDown() throws Exception {
        // Cleared after every test so the no-server test never finds an endpoint left behind.
        System.clearProperty("uploader.endpoint");
        server.shutdown();
        image.delete();
    }

    @Test
    public void uploadsTheFileAndGivesBackItsUrl() throws Exception {
        System.setProperty("uploader.endpoint", server.url("/upload").toString());
        server.enqueue(new MockResponse().setBody("{\"url\":\"https://cdn.test/parcel.jpg\"}"));

        new ImageUploader(image.getPath()).upload(listener());
        await();

        assertEquals("https://cdn.test/parcel.jpg", url);
        String body = server.takeRequest().getBody().readUtf8();
        // The request body itself is checked, not just the answer: it must carry "cngg" and the
        // temp file's name.
        assertTrue(body.contains("cngg"));
        assertTrue(body.contains(image.getName()));
    }

    @Test
    public void withNoUploadServerTheUploadFails() throws Exception {
        // No endpoint property is set in this test, so the uploader must fail with its own
        // message.
        new ImageUploader(image.getPath()).upload(listener());
        await();

        assertEquals("no upload server set", failure);
    }

    private ImageUploader.UploadListener listener() {
        return new ImageUploader.UploadListener() {
            @Override
            public void onSuccess(String fileUrl, String filePath) {
                url = fileUrl;
            }

            @Override
            public void onFailed(String filePath, String msg) {
                failure = msg;
            }
        };
    }

    private void await() throws InterruptedException {
        // Waits up to 200 x 25 ms (about 5 s) for either callback, idling the main looper so
        // posted callbacks run.
        for (int i = 0; i < 200 && url == null && failure == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails only when neither callback came.
        assertNotNull("no answer from the upload", url != null ? url : failure);
    }
}
