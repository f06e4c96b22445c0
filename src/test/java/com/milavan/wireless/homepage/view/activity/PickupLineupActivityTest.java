package com.milavan.wireless.homepage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.biz.R;
import com.milavan.wireless.homepage.view.fragment.BizPickupLineupFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The pickup queue page, opened by the route that PickupManager and queue pushes build. */
@RunWith(RobolectricTestRunner.class)
public class PickupLineupActivityTest {
    /**
     * One server per test instance, since JUnit builds a new instance for every test method.
     */
    private final MockWebServer server = new MockWebServer();

    /** The page's mtop calls (its layout, its cards, the queue ad) are answered with no content. */
    @Before
    public void gateway() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}");
            }
        });
        server.start();
        // Points the mtop gateway property at this server, so every mtop call of the page is
        // answered here.
        System.setProperty("mtop.gateway", server.url("/gw").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so that later tests in the same JVM do not reach a server that has been shut
        // down.
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    @Test
    public void theQueueRouteShowsTheQueueOfItsStationAndOffersPickupWhenTheNumberExpired() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("guoguo://go/cubex_pickup_lineup?stationId=2122004&uniqueTaskId=TSOP1&source=push"))
                .setPackage(app.getPackageName());
        // Checks that the manifest sends this route to PickupLineupActivity. resolveActivity
        // returns null when nothing matches, which fails here.
        assertEquals(PickupLineupActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        PickupLineupActivity activity = Robolectric.buildActivity(PickupLineupActivity.class, intent).setup().get();

        BizPickupLineupFragment page = null;
        // There is no break, so the last matching fragment wins. If none is found, the check below
        // fails.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BizPickupLineupFragment) {
                page = (BizPickupLineupFragment) fragment;
            }
        }
        assertNotNull(page);
        JSONObject params = JSON.parseObject(page.getArguments().getString("mtopDynamicParam"));
        assertEquals("2122004", params.getString(BizPickupLineupFragment.PARAM_STATION_ID));
        assertEquals("TSOP1", params.getString(BizPickupLineupFragment.PARAM_QUEUE_NUBMER_ID));

        // Status "4" is the case named by the test, where the bottom bar shows. processData writes
        // adData into this same bizData object.
        JSONArray cards = JSON.parseArray("[{\"bizData\":{\"rowNumberStatus\":\"4\",\"stationId\":\"2122004\"}}]");
        page.processData(cards);
        View bottom = page.getView().findViewById(R.id.bottom_layout);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // Checks the array that was passed in, because processData adds adData to it in place.
        assertTrue(cards.getJSONObject(0).getJSONObject("bizData").containsKey("adData"));

        // Status "1" hides the same bottom view again.
        page.processData(JSON.parseArray("[{\"bizData\":{\"rowNumberStatus\":\"1\"}}]"));
        assertEquals(View.GONE, bottom.getVisibility());
    }
}
