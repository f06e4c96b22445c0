/*
 * Opens CubeXJSActivity under Robolectric against one MockWebServer that serves as both the mtop
 * gateway and the host of the JS bundle. The dispatcher serves the bundle for any path under /js/,
 * answers the protocol and data APIs by name, and records in bodies what each request carried. The
 * volatile fields let a test change those answers from its own thread, because dispatch runs on
 * the server's thread. setUp points "mtop.gateway" at the server and logs a member in, and
 * tearDown undoes both. Tests open the page by route or by intent, wait with waitUntil for render
 * data, then check cards, views and recorded requests.
 */
package com.milavan.wireless.cubex.mvvm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.hybrid.event.GGScanResultEvent;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.ConcurrentHashMap;

import de.greenrobot.event.EventBus;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A CubeX JS page opened by its route: the scene's protocol comes through mtop, the JS bundle the
 * protocol names is loaded into a Bifrost bridge, and the cards the script fetches through the mtop
 * module are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CubeXJSActivityTest {
    /**
     * The dispatcher matches these by substring in the request path, checking the protocol name
     * first.
     */
    private static final String PROTOCOL_API = "mtop.milavan.cubex.getLayoutProtocols";
    private static final String DATA_API = "mtop.test.station.list";

    private final MockWebServer server = new MockWebServer();
    /**
     * Written on the server thread and read by tests. "js" keeps the last bundle path requested,
     * and each API name keeps the last request body it received, so a later request replaces an
     * earlier one.
     */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    /**
     * Read on every bundle request; 500 makes the download fail even though the body is still
     * sent.
     */
    private volatile int bundleStatus = 200;
    /** When set, the bundle is answered only once it opens. */
    private volatile CountDownLatch bundleGate;
    /**
     * While these are null, the dispatcher builds the default reply from protocol() or stations();
     * a test sets one to override that API's answer.
     */
    private volatile String protocolReply;
    private volatile String dataReply;

    @Before
    public void setUp() throws Exception {
        final String bundle;
        // The bundle text is read once per test from the classpath and sent unchanged for every
        // bundle request.
        try (InputStream in = getClass().getResourceAsStream("/cubex/station_page.js")) {
            bundle = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/js/")) {
                    // The path is recorded before any wait on the gate, so a test can see that the
                    // download has started while its answer is held back.
                    bodies.put("js", path);
                    // Read once, so the null check and the wait use the same latch.
                    CountDownLatch gate = bundleGate;
                    try {
                        // await gives up after 15 seconds even if the latch never opens, and the
                        // bundle is then served anyway.
                        if (gate != null) gate.await(15, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and still answers.
                        Thread.currentThread().interrupt();
                    }
                    return new MockResponse().setResponseCode(bundleStatus).setBody(bundle);
                }
                // Paths naming neither API get a 404.
                String api = path.contains(PROTOCOL_API) ? PROTOCOL_API : path.contains(DATA_API) ? DATA_API : null;
                if (api == null) {
                    return new MockResponse().setResponseCode(404);
                }
                // Stored as UTF-8 text for sent() to parse later.
                bodies.put(api, request.getBody().readUtf8());
                if (api.equals(PROTOCOL_API)) {
                    return new MockResponse().setBody(protocolReply != null ? protocolReply : reply(api, protocol()));
                }
                return new MockResponse().setBody(dataReply != null ? dataReply : reply(api, stations()));
            }
        });
        server.start();
        // Runs pending main-looper work before the gateway is switched.
        shadowOf(Looper.getMainLooper()).idle();
        // Every mtop call now goes to this server; the dispatcher routes on the API name within
        // the path, not on "/gw".
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        // The CubeX data manager asks for nothing until a member is logged in (the login flow's result).
        SwitchCompanyResult login = new SwitchCompanyResult();
        login.setSessionId("sid-1");
        login.setCnAccountId(42L);
        AccountManager.getInstance().setLoginInfo(login);
    }

    @After
    public void tearDown() throws Exception {
        // Logs out and drops the gateway before stopping the server, so nothing later in the run
        // points at it.
        AccountManager.getInstance().clear();
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    @Test
    public void theRouteOpensThePageWhoseScriptFetchesAndShowsTheCards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The route carries sceneName as a query parameter; toUri must report the route handled
        // and start an intent from the application.
        assertTrue(Router.from(app).toUri("guoguo://go/cubex_js?sceneName=station_js"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CubeXJSActivity.class.getName(), started.getComponent().getClassName());

        // Building from the started intent hands the route's sceneName to the activity.
        CubeXJSActivity activity = Robolectric.buildActivity(CubeXJSActivity.class, started).setup().get();
        DefaultCubeXJSFragment page = page(activity);
        // The wait ends once the engine holds render data. waitUntil does not fail on timeout, so
        // a hang shows up in the asserts below.
        waitUntil(() -> page.getCubeXEngine().getRenderData() != null);

        // The protocol request must name the scene given in the route.
        assertEquals("station_js", sent(PROTOCOL_API).getString("sceneName"));
        // The bundle named by the protocol's jsMapping was fetched, and the script asked for its scene's stations.
        assertEquals("/js/station_page.js", bodies.get("js"));
        assertEquals("station_js", sent(DATA_API).getString("sceneName"));

        // Only the stations the protocol maps to a card are shown, each with that card's template.
        JSONArray shown = page.getCubeXEngine().getRenderData();
        // stations() has three entries: North and South of type "station", and one "advert".
        // bizKey "type" with a cellMapping only for "station" leaves two cards, North first.
        assertEquals(2, shown.size());
        assertEquals("North", shown.getJSONObject(0).getString("name"));
        // The card's template name comes from the protocol child whose componentType is
        // station_card.
        assertEquals("station_card", shown.getJSONObject(1).getJSONObject("template").getString("name"));
        assertEquals(View.VISIBLE, page.getRecyclerView().getVisibility());
        assertEquals(2, page.getRecyclerView().getAdapter().getItemCount());

        // A refresh (as the pull-to-refresh handler asks) runs the script's onRefreshPage, which fetches again.
        dataReply = reply(DATA_API, JSON.parseObject("{\"list\":[{\"type\":\"station\",\"name\":\"East\"}]}"));
        page.getCubeXJSManager().onRefresh();
        // Waits for the count to drop from 2 to 1, which only the refreshed reply produces.
        waitUntil(() -> page.getCubeXEngine().getRenderData().size() == 1);
        assertEquals("East", page.getCubeXEngine().getRenderData().getJSONObject(0).getString("name"));
    }

    @Test
    public void aScannedDebugServerSwapsTheProtocolAndGetsTheScriptsLogs() throws Exception {
        CubeXJSActivity activity = Robolectric.buildActivity(CubeXJSActivity.class, stationIntent()).setup().get();
        DefaultCubeXJSFragment page = page(activity);
        waitUntil(() -> page.getCubeXEngine().getRenderData() != null);

        // A second server acts as the debug end; every request to it is upgraded to a WebSocket.
        MockWebServer debugServer = new MockWebServer();
        BlockingQueue<String> logs = new LinkedBlockingQueue<>();
        JSONObject update = new JSONObject();
        update.put("sceneName", "station_js");
        // protocol() builds a fresh object, so changing its title here leaves the default reply
        // untouched. The new title is how the test sees that the update was applied.
        update.put("protocol", protocol().fluentPut("title", "Stations (debug)"));
        JSONObject push = new JSONObject();
        push.put("type", "updateDx");
        // data holds the update serialised to a string inside the message, not a nested object.
        push.put("data", update.toJSONString());
        // Every page still registered for scan results connects (earlier tests' pages too), so each gets the socket.
        WebSocketListener debugSocket = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                socket.send(push.toJSONString());
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                // Each text the page sends is queued for the assertions below.
                logs.add(text);
            }
        };
        debugServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(debugSocket);
            }
        });
        debugServer.start();
        // A static flag, set only for this test and reset in finally so later tests run outside
        // debug mode.
        AppUtils.isDebugMode = true;
        try {
            // The page's scan button hands back a code that names the debug server's socket.
            EventBus.getDefault().post(new GGScanResultEvent("https://debug.example/?ws="
                    + debugServer.url("/debug").toString().replace("http", "ws")));
            TextView title = (TextView) activity.mTitleBarView.getTitleTV();
            // The title changes only after the pushed protocol has been applied to this page.
            waitUntil(() -> "Stations (debug)".equals(title.getText().toString()));
            assertEquals("Stations (debug)", title.getText().toString());

            // What the page's script logs now goes to the debug server.
            page.getCubeXJSManager().onRefresh();
            // Waits up to 15 seconds for the script's first log; a null result makes the parse
            // below throw.
            String log = logs.poll(15, TimeUnit.SECONDS);
            assertEquals("station_js", JSON.parseObject(log).getJSONObject("data").getString("tag"));
            assertEquals(" cards 3", JSON.parseObject(log).getJSONObject("data").getString("content"));
        } finally {
            AppUtils.isDebugMode = false;
            activity.finish();
            debugServer.shutdown();
        }
    }

    /**
     * Opens the page by explicit intent, skipping the router, with the default scene name.
     */
    private static Intent stationIntent() {
        return stationIntent("station_js");
    }

    private static Intent stationIntent(String sceneName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CubeXJSActivity.class);
        // The scene name travels as an extra. The protocol reply is the same whatever name is
        // given, so a different name changes only what the protocol request carries.
        intent.putExtra("sceneName", sceneName);
        return intent;
    }

    /** The page the activity shows in its container. */
    private static DefaultCubeXJSFragment page(CubeXJSActivity activity) {
        // The cast throws if the container holds another fragment at this moment.
        return (DefaultCubeXJSFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.milavan.wireless.cubex.R.id.js_fragment_container);
    }

    @Test
    public void aBundleThatCannotBeLoadedShowsTheErrorViewAndRetryLoadsIt() throws Exception {
        // Set before the activity opens, so the first bundle download fails.
        bundleStatus = 500;
        CubeXJSActivity activity = Robolectric.buildActivity(CubeXJSActivity.class, stationIntent()).setup().get();
        View error = activity.findViewById(com.milavan.wireless.cubex.R.id.ll_error_container);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());

        // Retry requests the bundle again, now served with status 200. The page must then render
        // the two station cards and hide the error view.
        bundleStatus = 200;
        error.findViewById(com.milavan.wireless.cubex.R.id.bt_retry).performClick();
        DefaultCubeXJSFragment page = page(activity);
        waitUntil(() -> page.getCubeXEngine().getRenderData() != null);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(2, page.getCubeXEngine().getRenderData().size());
    }

    @Test
    public void aPageClosedWhileItsScriptDownloadsStartsNoScriptOnceTheDownloadEnds() throws Exception {
        // Holds the bundle's answer until the test opens the latch.
        bundleGate = new CountDownLatch(1);
        ActivityController<CubeXJSActivity> controller = Robolectric.buildActivity(CubeXJSActivity.class, stationIntent()).setup();
        DefaultCubeXJSFragment page = page(controller.get());
        // The "js" entry appears as soon as the request reaches the server, while its answer is
        // still held.
        waitUntil(() -> bodies.containsKey("js"));
        // Destroys the page while the download is still in flight.
        controller.pause().stop().destroy();

        // Releasing the latch lets the download finish after the page is gone.
        bundleGate.countDown();
        // Waits until no thread named "bifrost-js-download" is alive, meaning the finished
        // download has been handled.
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "bifrost-js-download".equals(t.getName())));
        // Neither a bridge nor a loaded script may exist for the destroyed page.
        assertNull(page.getCubeXJSManager().getJsBridge());
        assertFalse(page.getCubeXJSManager().hasLoadJs());
    }

    @Test
    public void anOfflinePageShowsItsRetryView() throws Exception {
        // No gateway: the protocol request fails as it does offline, before any script is known.
        System.clearProperty("mtop.gateway");
        CubeXJSActivity activity = Robolectric.buildActivity(CubeXJSActivity.class, stationIntent()).setup().get();
        View error = activity.findViewById(com.milavan.wireless.cubex.R.id.ll_error_container);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    @Test
    public void cardsOfAnExpiredAuthorizationAreStillShownAndMarkedSo() throws Exception {
        // Binds data to DATA_API directly, so the cards come from the mtop reply rather than from
        // the script.
        bindStationsToTheDataApi();
        JSONObject data = stations();
        // Adds result true beside the list in the data.
        data.put("result", true);
        // The ret carries FAIL_BIZ_AUTH_INVALID rather than SUCCESS, yet the data still holds all
        // three entries.
        dataReply = "{\"api\":\"" + DATA_API + "\",\"v\":\"1.0\",\"ret\":[\"FAIL_BIZ_AUTH_INVALID::authorization expired\"],\"data\":"
                + data.toJSONString() + "}";
        CubeXJSActivity activity = Robolectric.buildActivity(CubeXJSActivity.class, stationIntent("station_auth")).setup().get();
        DefaultCubeXJSFragment page = page(activity);
        waitUntil(() -> page.getCubeXEngine().getRenderData() != null);

        // "HZ" comes from the protocol's dataBinding param and is sent as the request's city.
        assertEquals("HZ", sent(DATA_API).getString("city"));
        JSONArray shown = page.getCubeXEngine().getRenderData();
        // The same filtering applies as on the script page: two station cards, with South second.
        assertEquals(2, shown.size());
        assertEquals("South", shown.getJSONObject(1).getString("name"));
        // The shown card is flagged TB_AUTHORIZE_INVALID in its bizData.
        assertTrue(shown.getJSONObject(1).getJSONObject("bizData").getBooleanValue("TB_AUTHORIZE_INVALID"));
    }

    /** Another screen covers the page through the back stack (its view goes), then back returns to it. */
    private static void coverThroughTheBackStackAndReturn(CubeXJSActivity activity) {
        // commit is asynchronous, so the looper is idled before popping. popBackStackImmediate
        // then puts the page back at once, with a new view.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(com.milavan.wireless.cubex.R.id.js_fragment_container, new Fragment()).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().popBackStackImmediate();
    }

    @Test
    public void aPageBackFromTheBackStackShowsItsCardsAgain() throws Exception {
        bindStationsToTheDataApi();
        CubeXJSActivity activity = Robolectric.buildActivity(CubeXJSActivity.class, stationIntent("station_back")).setup().get();
        DefaultCubeXJSFragment page = page(activity);
        waitUntil(() -> page.getCubeXEngine().getRenderData() != null);
        // Two cards before the page is covered, as a baseline.
        assertEquals(2, page.getRecyclerView().getAdapter().getItemCount());

        coverThroughTheBackStackAndReturn(activity);
        // After the return the adapter must again hold two cards.
        waitUntil(() -> page.getRecyclerView().getAdapter().getItemCount() == 2);
        assertEquals(2, page.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void aScriptPageBackFromTheBackStackShowsItsCardsAgainAndStillHearsTheBus() throws Exception {
        CubeXJSActivity activity = Robolectric.buildActivity(CubeXJSActivity.class, stationIntent()).setup().get();
        DefaultCubeXJSFragment page = page(activity);
        waitUntil(() -> page.getCubeXEngine().getRenderData() != null);

        coverThroughTheBackStackAndReturn(activity);
        waitUntil(() -> page.getRecyclerView().getAdapter().getItemCount() == 2);
        assertEquals(2, page.getRecyclerView().getAdapter().getItemCount());
        // The page must still be registered on the default EventBus after its view was rebuilt.
        assertTrue(EventBus.getDefault().isRegistered(page));
    }

    @Test
    public void aLoneCardOfALaidOutTypeGetsItsLayout() throws Exception {
        JSONObject laidOut = protocol();
        // layoutMapping maps type "station" to layout "linear" and gives "linear" a style with
        // marginTop 8.
        laidOut.getJSONArray("components").getJSONObject(0).getJSONObject("extraInfo")
                .put("layoutMapping", JSON.parseObject("{\"station\":\"linear\",\"linear\":{\"marginTop\":8}}"));
        protocolReply = reply(PROTOCOL_API, laidOut);
        // Only one station, so the linear layout holds a single item.
        dataReply = reply(DATA_API, JSON.parseObject("{\"list\":[{\"type\":\"station\",\"name\":\"North\"}]}"));
        CubeXJSActivity activity = Robolectric.buildActivity(CubeXJSActivity.class, stationIntent()).setup().get();
        DefaultCubeXJSFragment page = page(activity);
        waitUntil(() -> page.getCubeXEngine().getRenderData() != null);

        JSONObject card = page.getCubeXEngine().getRenderData().getJSONObject(0);
        assertEquals("linear", card.getString("layoutType"));
        // layoutItemCount is 1 for the lone card, and the style is carried over as layoutStyle.
        assertEquals(1, card.getIntValue("layoutItemCount"));
        assertEquals(8, card.getJSONObject("layoutStyle").getIntValue("marginTop"));
    }

    @Test
    public void aPageRecreatedWithItsSavedStateKeepsOneFragment() throws Exception {
        // setup() runs the full create-to-resume sequence, so the fragment is added before
        // recreate.
        ActivityController<CubeXJSActivity> controller = Robolectric.buildActivity(CubeXJSActivity.class, stationIntent()).setup();
        // A rotation: the activity is made again from its saved state, which restores its fragment.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // Counts every DefaultCubeXJSFragment in the manager; 1 means the restored fragment was
        // not joined by a fresh copy.
        int pages = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            pages += fragment instanceof DefaultCubeXJSFragment ? 1 : 0;
        }
        assertEquals(1, pages);
    }

    /**
     * Polls every 20 ms for up to 15 seconds, idling the main looper each round so work posted
     * from background threads runs. On timeout it returns quietly and leaves the caller's
     * assertions to fail.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Parses the last body recorded for the API and returns its "data" object, which holds request
     * parameters such as sceneName.
     */
    private JSONObject sent(String api) {
        return JSON.parseObject(bodies.get(api)).getJSONObject("data");
    }

    /**
     * Wraps data in a success envelope with ret "SUCCESS::ok" and version "1.0".
     */
    private static String reply(String api, JSONObject data) {
        return "{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data.toJSONString() + "}";
    }

    /**
     * Builds a fresh protocol on each call, so tests may modify it. It has one component with one
     * station_card child, data bound to "js" so the script supplies the cards, and bizKey "type"
     * with a cellMapping for "station". Its jsMapping URL points at this server's /js/ path, which
     * is why the method reads the server and is not static.
     */
    private JSONObject protocol() {
        return JSON.parseObject("{\"title\":\"Stations\",\"components\":[{"
                + "\"children\":[{\"componentType\":\"station_card\",\"templateUrl\":\"https://cdn.example/station_card.zip\",\"version\":\"3\","
                + "\"extraInfo\":{\"androidDinamicCdnUrl\":\"https://cdn.example/station_card.zip\",\"dinamicTemplateVersion\":\"3\"}}],"
                + "\"dataBinding\":{\"apiName\":\"js\"},"
                + "\"extraInfo\":{\"bizMapping\":{\"bizKey\":\"type\"},\"cellMapping\":{\"station\":\"station_card\"},"
                + "\"jsMapping\":{\"url\":\"" + server.url("/js/station_page.js") + "\"}}}]}");
    }

    /**
     * Three entries: two of type "station" (North, South) and one "advert", which the cellMapping
     * does not cover.
     */
    private static JSONObject stations() {
        return JSON.parseObject("{\"list\":[{\"type\":\"station\",\"name\":\"North\"},{\"type\":\"advert\",\"name\":\"Ad\"},"
                + "{\"type\":\"station\",\"name\":\"South\"}]}");
    }

    /** A scene whose protocol binds its data to an mtop API rather than to a script: its cards come through the page's view model. */
    private void bindStationsToTheDataApi() {
        // Binds with apiType mtop and a nested param giving city "HZ", and maps "list" to
        // "data.list". It has no jsMapping, so no bundle URL is named.
        protocolReply = reply(PROTOCOL_API, JSON.parseObject("{\"title\":\"Stations\",\"components\":[{"
                + "\"children\":[{\"componentType\":\"station_card\",\"templateUrl\":\"https://cdn.example/station_card.zip\",\"version\":\"3\","
                + "\"extraInfo\":{\"androidDinamicCdnUrl\":\"https://cdn.example/station_card.zip\",\"dinamicTemplateVersion\":\"3\"}}],"
                + "\"dataBinding\":{\"apiName\":\"" + DATA_API + "\",\"apiType\":\"mtop\",\"param\":{\"param\":{\"city\":\"HZ\"}}},"
                + "\"extraInfo\":{\"bizMapping\":{\"bizKey\":\"type\"},\"cellMapping\":{\"station\":\"station_card\"},"
                + "\"dataMapping\":{\"list\":\"data.list\"}}}]}"));
    }
}
