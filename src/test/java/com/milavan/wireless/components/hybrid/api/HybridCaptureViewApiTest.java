/*
 * Checks HybridCaptureViewApi.draw, which puts a page bitmap and an image fetched from a
 * MockWebServer into one picture saved to disk. The test decodes the saved file and expects the
 * image's colour at the point where the image should sit. The image loader is set up through
 * ImageAdapterInitJob before drawing. Native graphics mode makes the bitmaps hold real pixels, so
 * colours can be read back.
 */
package com.milavan.wireless.components.hybrid.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.milavan.wireless.components.hybrid.model.CaptureViewModel;
import com.milavan.wireless.components.init.Initscheduler.initjob.ImageAdapterInitJob;
import com.milavan.wireless.utils.DensityUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** The page capture that CNHybridCaptureView hands on: the page's picture, with an image added below it, saved to disk. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HybridCaptureViewApiTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void theSavedPictureHoldsTheAddedImage() throws Exception {
        // A 20x20 solid red PNG is the server's only queued response, so red in the saved file can
        // only come from the fetched image.
        Bitmap logo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        logo.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        server.start();
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        new ImageAdapterInitJob().execute("imageLoader");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CaptureViewModel model = new CaptureViewModel();
        model.imageUrl = server.url("/logo.png").toString();
        model.isUseDiskUrl = true;
        // The page's picture is 100x50 pixels of blue, so red below it must come from the added
        // image.
        Bitmap page = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.BLUE);
        // Slot 0 receives the saved file's path on success, slot 1 the error message on failure.
        final String[] saved = new String[2];

        new HybridCaptureViewApi().draw(activity, activity, model, page, new HybridCaptureViewApi.CaptureCallback() {
            @Override
            public void onSuccess(String url) {
                saved[0] = url;
            }

            @Override
            public void onFail(String errorMsg) {
                saved[1] = errorMsg;
            }
        });
        // Polls up to 500 times, 20 ms apart, so about 10 seconds, and stops on either callback.
        // The main looper is idled only while there is no success.
        for (int i = 0; i < 500 && saved[0] == null && saved[1] == null; i++) {
            Thread.sleep(20);
            if (saved[0] == null) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }

        // The failure message is the assertion's message, so a failed capture reports its reason.
        assertNotNull(saved[1], saved[0]);
        byte[] file = Files.readAllBytes(Paths.get(saved[0]));
        Bitmap shared = BitmapFactory.decodeByteArray(file, 0, file.length);
        // The image's middle: right-aligned 25dp from the edge, 16dp below the page's picture.
        DisplayMetrics screen = DensityUtil.getScreenMetrics();
        // At density 1 on a 320 px wide screen this gives x = 320 − 25 − 50 = 245 and y = 50 + 16
        // + 50 = 116. The 50dp term steps from the image's edge to its middle.
        int x = screen.widthPixels - DensityUtil.dip2px(activity, 25) - DensityUtil.dip2px(activity, 50);
        int y = page.getHeight() + DensityUtil.dip2px(activity, 16) + DensityUtil.dip2px(activity, 50);
        assertEquals(Color.RED, shared.getPixel(x, y));
    }
}
