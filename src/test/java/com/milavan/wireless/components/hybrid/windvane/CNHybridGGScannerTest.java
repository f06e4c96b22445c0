package com.milavan.wireless.components.hybrid.windvane;

import static com.milavan.wireless.components.hybrid.windvane.WVComponentTest.callFromPage;
import static com.milavan.wireless.components.hybrid.windvane.WVComponentTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.milavan.wireless.components.hybrid.event.GGScanResultEvent;
import com.milavan.wireless.ggscancode.capture.alipay.ui.CaptureActivity;
import com.milavan.wireless.ggscancode.capture.alipay.ui.CaptureActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import de.greenrobot.event.EventBus;

/** A page's "CNHybridGGScanner.jumpScannerPage" opens the main scanner and gets the text it scans. */
@RunWith(RobolectricTestRunner.class)
public class CNHybridGGScannerTest {
    /**
     * EventBus delivers the scan event here only while this test is registered around the scan.
     */
    private GGScanResultEvent heard;

    public void onEvent(GGScanResultEvent event) {
        heard = event;
    }

    @Test
    public void thePageGetsTheScannedTextBack() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = openPage("https://parcel.example/scan.html");

        callFromPage(page, "CNHybridGGScanner.jumpScannerPage", "{}");

        Activity web = (Activity) page.getContext();
        // The plugin must start the scanner for a result. The same intent is then used to build
        // the scanner activity.
        ShadowActivity.IntentForResult asked = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), asked.intent.getComponent().getClassName());
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, asked.intent).setup().get();
        // What Android records for an activity started for a result.
        shadowOf(scanner).setCallingActivity(web.getComponentName());

        // The finally block unregisters even when the scan throws, so this instance never stays on
        // the default bus for later tests.
        EventBus.getDefault().register(this);
        try {
            CaptureActivityTest.scan(scanner, "LP0001-S42");
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // Robolectric does not pass results between activities by itself. Handing the scanner's
        // code and intent back to the web activity is what lets the plugin answer the page.
        shadowOf(web).receiveResult(asked.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("WindVane.onSuccess") && answer.contains("LP0001-S42"));
        // Asked for as "GGScanner", the scan is also posted for the CubeX JS page's debug scan.
        assertEquals("LP0001-S42", heard.result);
    }
}
