/*
 * Checks that the scanner, opened by its route, ends up with a running camera preview in its scan
 * view. The route call only records a start intent, so the test fetches that intent and builds the
 * capture activity from it. Robolectric does not create the surface, so the test creates it by
 * hand. The camera's shadow must then show that same holder as its preview display and report that
 * it is previewing.
 */
package com.milavan.wireless.ggscancode.capture.alipay.core;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.router.GuoGuoRouterUrls;
import com.milavan.wireless.ggscancode.R;
import com.milavan.wireless.ggscancode.capture.alipay.ui.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/** The scanner opened by its route shows the camera's picture in its scan view. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeViewTest {

    @Test
    public void theCameraPreviewGoesToTheScanViewsSurfaceOnceItIsThere() {
        // toUri returns true when the route resolves; under Robolectric the activity is not
        // launched, and its intent is only recorded, which is why it is fetched and built by hand
        // on the next two lines.
        assertTrue(Router.from(RuntimeEnvironment.getApplication()).toUri(GuoGuoRouterUrls.HUOYAN));
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, asked).setup().get();
        QRCodeView scanView = scanner.findViewById(R.id.camera_view);

        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) scanView.getChildAt(0)).getFakeSurfaceHolder();
        // Every callback the fake holder holds gets surfaceCreated, the point at which the scan
        // view can hand its surface to the camera; without this step the camera has no display to
        // preview on.
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        ShadowCamera camera = shadowOf(scanView.mCamera);
        assertSame(surface, camera.getPreviewDisplay());
        assertTrue(camera.isPreviewing());
    }
}
