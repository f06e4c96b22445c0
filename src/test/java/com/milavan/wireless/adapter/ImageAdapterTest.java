package com.milavan.wireless.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.init.Initscheduler.initjob.ImageAdapterInitJob;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class ImageAdapterTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
        // A device gives every app a native library folder; Fresco's loader reads it at start.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // The init job registers the adapter that ImageLoaderSupport fetches through.
        new ImageAdapterInitJob().execute("imageLoader");
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Records whichever callback arrives. The latch counts down once, on success or on failure.
     */
    private static final class Result implements ILoadCallback {
        final CountDownLatch done = new CountDownLatch(1);
        Bitmap bitmap;
        String url;
        Throwable error;

        @Override
        public void onCompleted(Bitmap bitmap, String url) {
            this.bitmap = bitmap;
            this.url = url;
            done.countDown();
        }

        @Override
        public void onFailed(Throwable throwable) {
            error = throwable;
            done.countDown();
        }
    }

    @Test
    public void imageLoaderFetchesThroughTheAdapterTheInitJobRegisters() throws Exception {
        // A real PNG, so the decoder gets valid bytes and can return a bitmap.
        Bitmap image = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        String url = server.url("/logo.png").toString();

        Result result = new Result();
        ImageLoaderSupport.getInstance().loadImage(url, result);

        // await returns false after 10 s, which fails the assert instead of hanging the test.
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertNull(result.error);
        assertNotNull(result.bitmap);
        assertEquals(url, result.url);
    }

    @Test
    public void aMissingImageIsReportedAsAFailure() throws Exception {
        // The 404 must come back through onFailed, with no bitmap.
        server.enqueue(new MockResponse().setResponseCode(404));
        Result result = new Result();
        ImageLoaderSupport.getInstance().loadImage(server.url("/none.png").toString(), result);

        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertNull(result.bitmap);
        assertNotNull(result.error);
    }
}
