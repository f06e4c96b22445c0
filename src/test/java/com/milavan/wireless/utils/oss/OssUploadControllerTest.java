package com.milavan.wireless.utils.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Photo upload and file download through OssUploadController against a local storage server. */
@RunWith(RobolectricTestRunner.class)
public class OssUploadControllerTest {

    private final MockWebServer server = new MockWebServer();
    private OssUploadController controller;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The endpoint is the local server. Requests below carry "photos" at the start of their
        // paths, "ak" in the Authorization header and the token in x-oss-security-token.
        controller = new OssUploadController(RuntimeEnvironment.getApplication(), "app",
                server.url("/").toString(), "ak", "sk", "sts-token", "photos");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The latch lets a test wait for a callback that arrives on another thread. error stays null
     * unless error() runs.
     */
    private static class Outcome implements OssUploadController.OssUploadListener {
        final CountDownLatch done = new CountDownLatch(1);
        String error;

        @Override
        public void success() {
            done.countDown();
        }

        @Override
        public void error(String errorCode, String errorMessage) {
            // Joined as code:message. For example, the XML error below gives "AccessDenied:token
            // expired".
            error = errorCode + ":" + errorMessage;
            done.countDown();
        }
    }

    @Test
    public void uploadsPhotoBytesUnderTheBucketAndKey() throws Exception {
        server.enqueue(new MockResponse().setHeader("ETag", "\"e1\""));
        Outcome outcome = new Outcome();
        controller.uploadFile("parcel/LP001.jpg", new byte[]{1, 2, 3}, outcome);
        // Waits up to 10 s for either callback, so a lost callback fails here instead of hanging.
        assertTrue(outcome.done.await(10, TimeUnit.SECONDS));
        assertEquals(null, outcome.error);

        RecordedRequest put = server.takeRequest();
        assertEquals("PUT", put.getMethod());
        // The bucket comes first in the path, followed by the key as given.
        assertEquals("/photos/parcel/LP001.jpg", put.getPath());
        assertArrayEquals(new byte[]{1, 2, 3}, put.getBody().readByteArray());
        // The request is signed with the access key, and the STS token travels in its own header.
        assertTrue(put.getHeader("Authorization").startsWith("OSS ak:"));
        assertEquals("sts-token", put.getHeader("x-oss-security-token"));
    }

    @Test
    public void refusedUploadReportsTheServersErrorCode() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(403)
                .setBody("<Error><Code>AccessDenied</Code><Message>token expired</Message></Error>"));
        Outcome outcome = new Outcome();
        controller.uploadFile("parcel/LP002.jpg", new byte[]{9}, outcome);
        assertTrue(outcome.done.await(10, TimeUnit.SECONDS));
        assertEquals("AccessDenied:token expired", outcome.error);
    }

    @Test
    public void downloadsAnObjectIntoTheGivenFile() throws Exception {
        server.enqueue(new MockResponse().setBody("station list"));
        // The test does not create the oss subfolder; the file is found there afterwards.
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "oss/stations.txt");
        CountDownLatch done = new CountDownLatch(1);
        controller.downloadFile("photos", "config/stations.txt", out.getPath(), new OssUploadController.OssDownloadListener() {
            @Override
            public void suceess() {
                done.countDown();
            }

            @Override
            public void error(Exception clientException, Exception serviceException) {
                // Both callbacks count down, so only the file contents below tell success from
                // failure.
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The path is the bucket followed by the key, as with uploads.
        assertEquals("/photos/config/stations.txt", server.takeRequest().getPath());
        assertEquals("station list", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
    }
}
