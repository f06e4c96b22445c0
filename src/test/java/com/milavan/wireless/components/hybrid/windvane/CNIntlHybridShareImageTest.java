package com.milavan.wireless.components.hybrid.windvane;

import static com.milavan.wireless.components.hybrid.windvane.WVComponentTest.callFromPage;
import static com.milavan.wireless.components.hybrid.windvane.WVComponentTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.milavan.wireless.FileProviderCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CNIntlHybridShareImageTest {

    /** A page's image share saves the picture and hands it to the share sheet under the authority the plugin names. */
    @Test
    public void anImageShareOpensTheChooserWithAContentUri() throws Exception {
        // Clears cached provider roots so the URI is built fresh for this test's application.
        FileProviderCache.forget();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = openPage("https://parcel.example/share.html");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 PNG keeps the base64 short. Any decodable image would do.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);

        // The image is sent as a data URL, with its "data:image/png;base64," prefix, inside the
        // params.
        callFromPage(page, "CNIntlHybridShare.share", "{\"shareType\":\"image\",\"title\":\"Send\",\"imageBase64\":\"data:image/png;base64,"
                + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"}");

        Intent chooser = shadowOf((Activity) page.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority here is the one the plugin names, not the app's own. The picture is saved
        // as pic_share.jpg in the cnintl_share folder of the external cache.
        assertEquals("content://com.milavan.cnintl4android.fileprovider/external_cache/cnintl_share/pic_share.jpg", image.toString());
    }
}
