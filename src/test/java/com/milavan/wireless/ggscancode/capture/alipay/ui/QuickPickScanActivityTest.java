package com.milavan.wireless.ggscancode.capture.alipay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.router.GuoGuoRouterUrls;
import com.milavan.wireless.ggscancode.R;
import com.milavan.wireless.ggscancode.capture.alipay.alipay.GuoGuoScanView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The quick-pick scan page opened by its route: camera frames (handed in where the camera would) are decoded and checked against the parcels. */
@RunWith(RobolectricTestRunner.class)
public class QuickPickScanActivityTest {

    private QuickPickScanActivity open(String mailNos) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        if (mailNos != null) {
            // Without a list the "input" extra is left out entirely, which the last test expects
            // to close the page.
            extras.putString("input", "{\"mailNoList\":" + mailNos + "}");
        }
        assertTrue(Router.from(app).withExtras(extras).toUri(GuoGuoRouterUrls.QUICK_PICK_SCAN));
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<QuickPickScanActivity> controller = Robolectric.buildActivity(QuickPickScanActivity.class, started).setup();
        controller.windowFocusChanged(true);
        return controller.get();
    }

    /** A camera preview frame (NV21) of the given size showing a Code 128 bar code of the text. */
    static byte[] frameWithBarcode(String text, int width, int height) {
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xF0);
        // The chroma half is set to a neutral 128 after a light luma fill, so the frame is plain
        // grey.
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        // The code is one row high and is repeated over many rows; width - 80 leaves 40 light
        // pixels on each side, so a 640-wide frame holds a 560-pixel code at x 40 to 599.
        BitMatrix code = new Code128Writer().encode(text, BarcodeFormat.CODE_128, width - 80, 1);
        // The bars fill the middle third of the rows: for a height of 480 that is rows 160 to 319.
        for (int y = height / 3; y < height * 2 / 3; y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, 0)) {
                    frame[y * width + 40 + x] = 0x10;
                }
            }
        }
        return frame;
    }

    private static void scan(Activity page, String text) {
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        GuoGuoScanView scanView = page.findViewById(R.id.camera_view);
        scanView.onPreviewFrame(frameWithBarcode(text, size.width, size.height), camera);
        camera.release();
    }

    @Test
    public void scanningAnExpectedParcelReturnsItsMailNumber() {
        // Only one entry in the list needs to match.
        QuickPickScanActivity page = open("[\"YT1234567890\",\"SF0000001\"]");

        scan(page, "YT1234567890");

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        String resultData = shadowOf(page).getResultIntent().getStringExtra("resultData");
        // resultData is a JSON text whose mailNo is the scanned number.
        assertEquals("YT1234567890", JSON.parseObject(resultData).getString("mailNo"));
    }

    @Test
    public void anotherCodeShowsTheTipAndScanningGoesOn() {
        QuickPickScanActivity page = open("[\"YT1234567890\"]");

        // This code is not in the list.
        scan(page, "ZZ999");

        assertFalse(page.isFinishing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_error_tip).getVisibility());
        assertEquals("不是你的包裹或不是包裹条形码", ((TextView) page.findViewById(R.id.tv_error_tip)).getText().toString());

        // After a wrong code the page keeps scanning, and a listed one still closes it.
        scan(page, "YT1234567890");
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutTheParcelListThePageCloses() {
        assertTrue(open(null).isFinishing());
    }
}
