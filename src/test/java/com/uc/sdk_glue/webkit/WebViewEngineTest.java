package com.uc.sdk_glue.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;

import com.uc.webview.base.UCKnownException;

import org.chromium.base.ContextUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2.1: engine start-up runs up to the point where the kernel's native library loads. */
@RunWith(RobolectricTestRunner.class)
public class WebViewEngineTest {
    @Test
    public void startUpStopsAtTheMissingKernelLibrary() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // The context step runs first. The native load then fails with 4001, because the
            // library is not present.
            WebViewEngine.init(app);
            fail("start-up went past the kernel library, which is not here");
        } catch (UCKnownException e) {
            assertEquals(4001, e.a());
        }
        // The context step ran before the load: the kernel holds the application context.
        assertSame(app, ContextUtils.c());
        // A failed load is not taken as loaded: a later attempt tries again and fails the same way.
        try {
            // The directory does not exist. The same 4001 shows the earlier failure was not
            // remembered as a loaded library.
            WebViewEngine.initNative("/no/such/dir");
            fail();
        } catch (UCKnownException e) {
            assertEquals(4001, e.a());
        }
    }
}
