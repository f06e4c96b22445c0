package com.milavan.wireless.components.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridPackageScanModule;
import com.milavan.wireless.utils.ImageSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import unnamed.HomepageHybridManager;

/** Importing a package by scanning an album picture (Bifrost PackageScan.selectAlbumAndScan): the picker, then the code read from the picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanManagerTest {
    /**
     * Both fields are written by the module's reply callback. answered tells "replied with empty"
     * apart from "never replied".
     */
    private String answer;
    private boolean answered;

    /**
     * Writes the picture to the cache as PNG, runs selectAlbumAndScan, and answers the selector
     * with that file. It then waits up to 500 rounds of 20 ms (about 10 s) and fails if no reply
     * came.
     */
    private void scanPicture(Bitmap picture) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File file = new File(activity.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the code's black and white pixels reach the decoder exactly.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The home's Bifrost module "PackageScan", as its bridge holds it.
        BaseHybridModule module = new HomepageHybridManager().createHybridModules().stream()
                .filter(m -> "PackageScan".equals(m.moduleName())).findFirst().get();
        // The module starts the selector for a result from this activity, so the context must be
        // set first.
        module.setContainerContext(activity);
        ((JsHybridPackageScanModule) module).selectAlbumAndScan("{}", reply -> {
            // Only data.mailNo is read from the reply.
            answer = (String) ((Map) reply.get("data")).get("mailNo");
            answered = true;
        });
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageSelector.SelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file.getAbsolutePath());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        for (int i = 0; i < 500 && !answered; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(answered);
    }

    @Test
    public void theMailNumberInAPicturesCodeIsImported() throws Exception {
        BitMatrix code = new QRCodeWriter().encode("SF1234567890", BarcodeFormat.QR_CODE, 300, 300);
        // The 300x300 code is copied pixel by pixel, black for set modules and white otherwise.
        // Native graphics mode keeps these pixels real for the decoder.
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }

        scanPicture(picture);

        assertEquals("SF1234567890", answer);
    }

    @Test
    public void aPictureWithNothingReadableAnswersEmpty() throws Exception {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);

        scanPicture(blank);

        // A picture with no readable code still replies, with an empty mail number.
        assertEquals("", answer);
    }
}
