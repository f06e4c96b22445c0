package com.milavan.wireless.ggscancode.capture.alipay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.router.GuoGuoRouterUrls;
import com.milavan.wireless.ggscancode.R;
import com.milavan.wireless.ggscancode.capture.alipay.alipay.GuoGuoScanView;
import com.milavan.wireless.homepage.view.activity.AllPackageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The main scanner opened by its route and not for a result: a scanned link opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** Hands the scanner's scan view a camera preview frame (NV21) that shows a QR code of the text. */
    public static void scan(Activity scanner, String text) throws WriterException {
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // This leaves a 20-pixel light margin on each side; for a 640×480 preview the code is
        // 440×440.
        int side = Math.min(size.width, size.height) - 40;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 is a full-size luma plane followed by interleaved chroma at half that size: 640×480
        // gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0xF0);
        // A chroma of 128 is neutral, so the frame is plain grey with no colour.
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // Dark modules are drawn 20 pixels in from the top and left, inside the light
                    // margin.
                    frame[(y + 20) * size.width + 20 + x] = 0x10;
                }
            }
        }
        GuoGuoScanView scanView = scanner.findViewById(R.id.camera_view);
        scanView.onPreviewFrame(frame, camera);
        // The camera is released so the next scan can open it again.
        camera.release();
    }

    @Test
    public void aScannedLinkOpensItsScreenWhileOtherCodesKeepTheScannerOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The route is followed as any other caller would follow it, not for a result.
        assertTrue(Router.from(app).toUri(GuoGuoRouterUrls.HUOYAN));
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), asked.getComponent().getClassName());
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, asked).setup().get();

        // Plain text that is not a link keeps the scanner open and starts nothing.
        scan(scanner, "LP0001");
        assertFalse(scanner.isFinishing());
        assertNull(shadowOf(scanner).getNextStartedActivity());

        // A guoguo link is routed to its screen and the scanner closes.
        scan(scanner, "guoguo://go/all_package");
        assertTrue(scanner.isFinishing());
        assertEquals(AllPackageListActivity.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
    }
}
