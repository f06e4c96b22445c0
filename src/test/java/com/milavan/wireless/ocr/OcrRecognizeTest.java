package com.milavan.wireless.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.hybrid.windvane.CNHybridOCR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** H5 asks the on-device OCR to read local pictures through the WindVane plugin. */
@RunWith(RobolectricTestRunner.class)
public class OcrRecognizeTest {
    private final String[] answer = new String[2];

    private void call(Activity activity, String params) {
        WVJsBridge.getInstance().callMethod(activity, null, "CNHybridOCR.recognize", params, new WVCallBackContext.ResultHandler() {
            @Override
            public void onSuccess(String json) {
                if (answer[0] == null) {
                    answer[0] = json;
                }
            }

            @Override
            public void onError(String json) {
                answer[1] = json;
            }
        });
    }

    @Test
    public void eachPictureIsReadByTheDecoderThatLoadsItsDownloadedModels() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The start registered the plugin (WVHybridRegisterJob).
        shadowOf(Looper.getMainLooper()).idle();
        // The general decoder's model folder, as a download leaves it; files of other kinds are
        // not models, and the mail-number decoder's folder stays empty.
        File models = new File(activity.getFilesDir(), "downloadfile/general_picture_ocr_model");
        models.mkdirs();
        new FileOutputStream(new File(models, "general.xnntflite")).close();
        new FileOutputStream(new File(models, "notes.bin")).close();
        File picture = new File(activity.getCacheDir(), "label.png");
        Bitmap label = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        label.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            label.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        call(activity, "{\"localPaths\":[\"" + picture.getPath() + "\"]}");

        JSONObject image = JSON.parseObject(answer[0]).getJSONObject("data").getJSONArray("images").getJSONObject(0);
        assertEquals(picture.getPath(), image.getString("localPath"));
        // The models loaded, so the engine ran: it finds no text on a blank label.
        assertNotNull(image.getJSONArray("resultList"));
        assertTrue(image.getJSONArray("resultList").isEmpty());
    }

    @Test
    public void noPicturesIsAParameterError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The start registered the plugin (WVHybridRegisterJob).
        shadowOf(Looper.getMainLooper()).idle();
        call(activity, "{\"localPaths\":[]}");
        assertNotNull(answer[1]);
        assertEquals(null, answer[0]);
    }
}
