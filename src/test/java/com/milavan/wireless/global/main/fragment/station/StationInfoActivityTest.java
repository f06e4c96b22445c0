package com.milavan.wireless.global.main.fragment.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.milavan.wireless.components.init.Initscheduler.initjob.ImageAdapterInitJob;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The station page shows its local CubeX page for the station it is handed, under a clear title bar. */
@RunWith(RobolectricTestRunner.class)
public class StationInfoActivityTest {

    @Test
    public void theStationPageShowsItsLocalPageUnderAClearTitleBar() throws Exception {
        // The page's protocol server answers an error; the page falls back to what it has.
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request gets the same error body, whatever its path.
                return new MockResponse().setBody("{\"ret\":[\"404::no such page\"]}");
            }
        });
        server.start();
        // Set before the activity is built, so the page's first request goes to this server.
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        // Fresco reads the native library folder, which Robolectric leaves unset; it must be set
        // before the image init job runs.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        new ImageAdapterInitJob().execute("ImageAdapter");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StationInfoActivity.class)
                .putExtra("input", "{\"data\":[{\"stationName\":\"North Gate\"}]}");

        ActivityController<StationInfoActivity> controller = Robolectric.buildActivity(StationInfoActivity.class, intent).setup();
        StationInfoActivity station = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        StationInfoFragment page = null;
        // Found by type, since no tag is shown; if several match, the last one wins.
        for (Fragment fragment : station.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StationInfoFragment) {
                page = (StationInfoFragment) fragment;
            }
        }
        assertEquals("pegasus_3443848", page.getArguments().getString("sceneName"));
        ViewGroup decor = (ViewGroup) station.getWindow().getDecorView();
        // The title bar is the decor view's last child, so it draws over the page.
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof TitleBarView);
        // Let the page's answers arrive before the server goes.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The activity is destroyed before the gateway and server go, so no page request outlives
        // the server.
        controller.pause().stop().destroy();
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }
}
