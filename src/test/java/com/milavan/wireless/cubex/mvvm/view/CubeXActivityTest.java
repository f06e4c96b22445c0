/*
 * Opens a CubeX page against a mock gateway and checks the requests it makes and the cards it
 * renders. The dispatcher answers the layout-protocols API with protocol() and the data API with
 * dataReply. It also keeps the last body sent to each API, which sent parses to check the
 * request's parameters. The protocol binds one component to the data API with city HZ and maps
 * items of type station to station_card, so only North and South of the three items in stations()
 * become cards. Tests open the page by route or by intent, then poll with waitUntil for render
 * data, a toast or the cards.
 */
package com.milavan.wireless.cubex.mvvm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A CubeX page opened by its route: the protocol for its scene comes from the layout-protocols API,
 * its data from the API the protocol binds, and the cards the protocol maps are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CubeXActivityTest {
    private static final String PROTOCOL_API = "mtop.milavan.cubex.getLayoutProtocols";
    private static final String DATA_API = "mtop.test.station.list";

    /**
     * The server answers on its own thread, so bodies is a concurrent map and dataReply is
     * volatile, letting a test swap the data reply before the page loads.
     */
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    /**
     * Defaults to the three-item station list, wrapped as a successful reply.
     */
    private volatile String dataReply = reply(DATA_API, stations());

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The API is told apart by its name in the request path, and any other path gets a
                // 404.
                String api = path.contains(PROTOCOL_API) ? PROTOCOL_API : path.contains(DATA_API) ? DATA_API : null;
                if (api == null) {
                    return new MockResponse().setResponseCode(404);
                }
                // Keeps the last body for each API, so a second request to the same API overwrites
                // the first.
                bodies.put(api, request.getBody().readUtf8());
                return new MockResponse().setBody(api.equals(PROTOCOL_API) ? reply(api, protocol()) : dataReply);
            }
        });
        server.start();
        // Points the network gateway at the mock server for each test; tearDown clears it so later
        // tests aren't sent there.
        System.setProperty("mtop.gateway", server.url("/gw").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    @Test
    public void theRouteOpensThePageWhichShowsTheMappedCardsOfTheBoundData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.from(app).toUri("guoguo://go/cubex?sceneName=station_list"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CubeXActivity.class.getName(), started.getComponent().getClassName());

        CubeXActivity activity = Robolectric.buildActivity(CubeXActivity.class, started).setup().get();
        DefaultCubeXFragment page = activity.getCurrentFragment();
        // Waiting for render data covers both the protocol call and the data call that the
        // protocol binds.
        waitUntil(() -> page.getCubeXEngine().getRenderData() != null);

        // The protocol was asked for the page's scene, the data with the binding's parameters.
        assertEquals("station_list", sent(PROTOCOL_API).getString("sceneName"));
        JSONObject dataAsked = sent(DATA_API);
        // city comes from the binding's param. page 1 is not in the protocol, so the page adds it
        // when it asks for data.
        assertEquals("HZ", dataAsked.getString("city"));
        assertEquals(1, dataAsked.getIntValue("page"));

        // The title bar shows the protocol's title.
        assertEquals("Stations", ((TextView) activity.mTitleBarView.getTitleTV()).getText().toString());
        // Only the items whose type the protocol maps to a card are shown, each with that card's template.
        JSONArray shown = page.getCubeXEngine().getRenderData();
        // Three items came back, but the advert has a type with no cell mapping, so two remain.
        assertEquals(2, shown.size());
        assertEquals("North", shown.getJSONObject(0).getString("name"));
        assertEquals("South", shown.getJSONObject(1).getString("name"));
        assertEquals("station_card", shown.getJSONObject(1).getJSONObject("template").getString("name"));
        assertEquals(2, page.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void whenTheDataCallFailsThePageStaysEmptyAndShowsTheServersMessage() throws Exception {
        // The text after :: in ret is the message the page must toast; showMtopErrorToast is true
        // in the protocol's data mapping.
        dataReply = "{\"api\":\"" + DATA_API + "\",\"v\":\"1.0\",\"ret\":[\"FAIL_BIZ_NO_STATION::No station nearby\"],\"data\":{}}";
        // A scene never loaded before, so no cards of an earlier load are cached to fall back on.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/cubex?sceneName=station_map"));
        // The scene is given both in the route query and as an extra.
        intent.putExtra("sceneName", "station_map");

        CubeXActivity activity = Robolectric.buildActivity(CubeXActivity.class, intent).setup().get();
        waitUntil(() -> "No station nearby".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("No station nearby", ShadowToast.getTextOfLatestToast());
        DefaultCubeXFragment page = activity.getCurrentFragment();
        // No render data and a hidden list: the failed call leaves nothing to show.
        assertEquals(null, page.getCubeXEngine().getRenderData());
        assertEquals(View.GONE, page.getRecyclerView().getVisibility());
    }

    @Test
    public void aPageBackFromTheBackStackShowsItsCardsAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CubeXActivity.class);
        intent.putExtra("sceneName", "station_back");
        CubeXActivity activity = Robolectric.buildActivity(CubeXActivity.class, intent).setup().get();
        DefaultCubeXFragment page = activity.getCurrentFragment();
        waitUntil(() -> page.getCubeXEngine().getRenderData() != null);
        assertEquals(2, page.getRecyclerView().getAdapter().getItemCount());

        // Another screen covers the page through the back stack (its view goes), then back returns to it.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(com.milavan.wireless.cubex.R.id.fragment_container, new Fragment()).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().popBackStackImmediate();
        // The same page instance must show its two cards again once its view is made anew.
        waitUntil(() -> page.getRecyclerView().getAdapter().getItemCount() == 2);
        assertEquals(2, page.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void aPageRecreatedWithItsSavedStateKeepsOneFragment() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CubeXActivity.class);
        intent.putExtra("sceneName", "station_list");
        ActivityController<CubeXActivity> controller = Robolectric.buildActivity(CubeXActivity.class, intent).setup();
        // A rotation: the activity is made again from its saved state, which restores its fragment.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        CubeXActivity activity = controller.get();
        int pages = 0;
        // Counting DefaultCubeXFragment instances shows that the new activity did not add a second
        // page over the restored one.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            pages += fragment instanceof DefaultCubeXFragment ? 1 : 0;
        }
        assertEquals(1, pages);
        // getCurrentFragment must be the restored fragment that sits in the container.
        assertSame(activity.getCurrentFragment(), activity.getSupportFragmentManager().findFragmentById(com.milavan.wireless.cubex.R.id.fragment_container));
    }

    /**
     * Polls in 20 ms steps with a 10 s cap, quiet on timeout, so the next assertion reports any
     * failure.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private JSONObject sent(String api) {
        // The recorded request body is JSON whose data field holds the business parameters the
        // page sent.
        return JSON.parseObject(bodies.get(api)).getJSONObject("data");
    }

    /**
     * Wraps data in the gateway's reply shape with a SUCCESS ret; for example, reply(DATA_API,
     * stations()) gives the successful reply for the station list.
     */
    private static String reply(String api, JSONObject data) {
        return "{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data.toJSONString() + "}";
    }

    private static JSONObject protocol() {
        // Title Stations. bizKey type selects each item's type, cellMapping sends type station to
        // the station_card template, and dataMapping reads the list from data.list of the reply.
        return JSON.parseObject("{\"title\":\"Stations\",\"components\":[{"
                + "\"children\":[{\"componentType\":\"station_card\",\"templateUrl\":\"https://cdn.example/station_card.zip\",\"version\":\"3\"}],"
                + "\"dataBinding\":{\"apiName\":\"" + DATA_API + "\",\"apiType\":\"mtop\",\"param\":{\"param\":{\"city\":\"HZ\"}}},"
                + "\"extraInfo\":{\"bizMapping\":{\"bizKey\":\"type\"},\"cellMapping\":{\"station\":\"station_card\"},"
                + "\"dataMapping\":{\"list\":\"data.list\",\"showMtopErrorToast\":true}}}]}");
    }

    private static JSONObject stations() {
        // Two station items around an advert, so the mapping has to filter out the middle one.
        return JSON.parseObject("{\"list\":[{\"type\":\"station\",\"name\":\"North\"},{\"type\":\"advert\",\"name\":\"Ad\"},"
                + "{\"type\":\"station\",\"name\":\"South\"}]}");
    }
}
