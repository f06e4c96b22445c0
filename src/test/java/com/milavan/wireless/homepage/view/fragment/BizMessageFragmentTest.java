package com.milavan.wireless.homepage.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.cnintl.biz.R;
import com.milavan.wireless.components.init.Initscheduler.initjob.ImageAdapterInitJob;
import com.milavan.wireless.homepage.view.activity.HomepageActivity;
import com.milavan.wireless.widget.view.tab.CNTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The message tab of the home screen: its two pages, with the unread tips the server reports. */
@RunWith(RobolectricTestRunner.class)
public class BizMessageFragmentTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Here the api name is matched in the request body rather than in the path.
                String body = request.getBody().readUtf8();
                // Only the tab read query gets items: the announcement set is read and logistics
                // is unread. Every other call gets empty data.
                String data = body.contains("mtop.milavan.global.cngcf.notification.tab.read.query")
                        ? "{\"result\":{\"dataList\":[{\"bizData\":{\"items\":["
                        + "{\"type\":\"announcement_set\",\"unread\":false},{\"type\":\"logistics\",\"unread\":true}]}}]}}"
                        : "{}";
                return new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
            }
        });
        server.start();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        // Points nativeLibraryDir at the app's cache folder, an existing directory, before the
        // image adapter init job runs.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        new ImageAdapterInitJob().execute("ImageAdapter");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    @Test
    public void theMessageTabShowsItsPagesAndMarksTheOneWithUnreadMessages() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page_oversea?tab=cnintl_message_page"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, intent).setup().get();
        assertTrue(home.getCurrentFragment() instanceof BizMessageFragment);

        CNTabLayout tabs = home.getCurrentFragment().getView().findViewById(R.id.cnintl_tab_layout_view);
        // Two tabs, with the announcement page at index 0.
        assertEquals(2, tabs.getTabCount());
        assertEquals(home.getString(R.string.msg_tab_announcement), tabs.getTabAt(0).getText());
        // The home asked for the tab states at start; the answer marks the service messages unread.
        for (int i = 0; i < 200 && !tipShown(tabs, 1); i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // The loop gives up after 200 rounds of 25 ms, about 5 s. This assertion then reports the
        // timeout.
        assertTrue(tipShown(tabs, 1));
        // The announcement set was served as read, so its tab must show no tip.
        assertTrue(!tipShown(tabs, 0));
    }

    /**
     * Assumes that child 1 of each tab view is its unread tip.
     */
    private static boolean tipShown(CNTabLayout tabs, int index) {
        ViewGroup tab = (ViewGroup) tabs.getChildAt(index);
        return tab.getChildAt(1).getVisibility() == View.VISIBLE;
    }
}
