/*
 * Runs the resource centre end to end against a MockWebServer whose dispatcher serves config,
 * protocol and bundle by path. An Orange dynamic_config update names a config URL. The centre
 * fetches it, then the page's protocol and zipped JS bundle. The tests poll the main looper until
 * the item is ready, then open the route through the Router and check the started activity and the
 * served content. Two further tests call ConfigDownloadCenter's H5 download and
 * ResourceDownloader's timeout path directly. The login state, the mtop.gateway system property
 * and the server are shared with the app under test and are reset in stop. The waitUntil and
 * jsDownloads helpers support the polling.
 */
package com.milavan.wireless.cnb_resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;
import com.milavan.commonlibrary.router.Router;

import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.cnb_interface.cnb_resource.ICNBResourceService;
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceAsyncListener;
import com.milavan.wireless.cnb_resource.resource.bean.BnnConfig;
import com.milavan.wireless.cnb_resource.resource.download.ConfigDownloadCenter;
import com.milavan.wireless.cnb_resource.resource.download.InnerDownloadListener;
import com.milavan.wireless.cnb_resource.resource.download.ResourceDownloader;
import com.milavan.wireless.cubex.mvvm.view.CubeXActivity;
import com.milavan.wireless.cubex.mvvm.view.CubeXJSActivity;
import com.taobao.orange.OrangeConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The resource centre that the Orange init job starts at app start: a dynamic_config update names
 * a page's config file, the centre downloads it, then the page's protocol and JS bundle, and serves
 * them to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceCentreDownloadTest {
    /**
     * Served as the protocol body and compared verbatim with what the centre returns, so the two
     * must match character for character.
     */
    private static final String PROTOCOL = "{\"template\":\"parcel_list\"}";
    // The page's route is one no other test opens: the centre keeps the downloaded mapping for the
    // rest of the run, and the router follows it.
    private final MockWebServer server = new MockWebServer();

    /**
     * Resetting the member and the gateway property keeps the login and gateway set by the
     * zip-page test from reaching later tests.
     */
    @After
    public void stop() throws Exception {
        AccountManager.getInstance().clear();
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    /**
     * Builds, in memory, a zip holding one entry with the UTF-8 content, returned as an okio
     * Buffer that the dispatcher can serve.
     */
    private static Buffer zipOf(String name, String content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        // The try block has closed the ZipOutputStream by now, which writes the archive's central
        // directory. Reading the bytes inside the block would give a truncated zip.
        return new Buffer().write(bytes.toByteArray());
    }

    @Test
    public void aDynamicConfigUpdateDownloadsThePageAndServesIt() throws Exception {
        // The server is started first because the config below needs its host and port in the
        // protocol and bundle URLs.
        server.start();
        final String base = "http://" + server.getHostName() + ":" + server.getPort();
        // Maps the route to pageId pegasus_900 and gives a bnn_config with preDownload on, URLs on
        // this server, and version 3.7, the value later read back from the item.
        final String config = "{\"pageId\":\"pegasus_900\",\"configVersion\":\"7\","
                + "\"pageMapping\":{\"guoguo://go/downloaded_parcels\":\"pegasus_900\"},\"config\":[{\"bnn_config\":{"
                + "\"pageId\":\"pegasus_900\",\"routerMapping\":\"guoguo://go/cubex?sceneName=pegasus_900\","
                + "\"protocolUrl\":\"" + base + "/protocol.json\",\"jsUrl\":\"" + base + "/bundle.zip?__md__=cubex_900\","
                + "\"version\":\"3.7\",\"configId\":\"7\",\"loadStrategy\":{\"preDownload\":true}}}]}";
        final Buffer bundle = zipOf("bundle.js", "render('parcels')");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/config.json")) {
                    return new MockResponse().setBody(config);
                } else if (path.startsWith("/protocol.json")) {
                    return new MockResponse().setBody(PROTOCOL);
                } else if (path.startsWith("/bundle.zip")) {
                    // An okio Buffer is emptied when it is read, so each response gets a clone.
                    // Serving the buffer itself would give any later download an empty body.
                    return new MockResponse().setBody(bundle.clone());
                }
                // Any path not matched above gets a 404.
                return new MockResponse().setResponseCode(404);
            }
        });

        // Pushing this dynamic_config entry, version 7 with the config URL, is what starts the
        // download chain.
        OrangeConfig.getInstance().updateCustomConfig("dynamic_config",
                "{\"pegasus_900\":{\"version\":\"7\",\"configUrl\":\"" + server.url("/config.json") + "\"}}");

        ICNBResourceService resource = ServiceLocator.INSTANCE.getResource();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CNResourceConfigItem item = null;
        // Polls up to 200 times, 25 ms apart, so about 5 seconds, and idles the main looper each
        // round so that callbacks posted there run. The loop stops as soon as an item is returned.
        for (int i = 0; i < 200 && item == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            item = resource.getLoadConfigSync("guoguo://go/downloaded_parcels", page);
        }

        assertNotNull(item);
        assertEquals("3.7", item.getVersion());
        // isPreset false shows that the item came from this download and not from a built-in
        // preset.
        assertFalse(item.isPreset());
        // The router hands the page's route on to its mapping, with the caller's query.
        Router.from(page).toUri("guoguo://go/downloaded_parcels?orderId=5");
        // The started activity is expected to be CubeXActivity, with sceneName taken from
        // routerMapping and orderId=5 carried over from the called URI.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(CubeXActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("pegasus_900", opened.getData().getQueryParameter("sceneName"));
        assertEquals("5", opened.getData().getQueryParameter("orderId"));
        assertEquals(PROTOCOL, resource.getCurrentProtocol("guoguo://go/downloaded_parcels", page));
        // The item's JS path is expected to hold the unzipped bundle.js, so its text equals what
        // zipOf packed.
        assertEquals("render('parcels')", ServiceLocator.INSTANCE.getUtils().getStringFromFile(item.getJsLocalPath()));
    }

    @Test
    public void aPushedPageRunsTheBundleJsOfItsZipAndDownloadsItAgainOnTheNextOpen() throws Exception {
        // The page script comes from the test classpath and is packed into the zip as bundle.js.
        final String script;
        try (InputStream in = getClass().getResourceAsStream("/cubex/station_page.js")) {
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        final Buffer bundle = zipOf("bundle.js", script);
        // Holds the body of the latest station-list request, and null until one arrives.
        final AtomicReference<String> stationQuery = new AtomicReference<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/config.json")) {
                    // This config maps both the route and the pageId itself to pegasus_901, so the
                    // readiness poll can look the item up by pageId. The jsUrl carries a
                    // __ft__=zip query.
                    return new MockResponse().setBody("{\"pageId\":\"pegasus_901\",\"configVersion\":\"8\",\"pageMapping\":{"
                            + "\"guoguo://go/zip_page\":\"pegasus_901\",\"pegasus_901\":\"pegasus_901\"},\"config\":[{\"bnn_config\":{"
                            + "\"pageId\":\"pegasus_901\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_901\","
                            + "\"protocolUrl\":\"" + server.url("/protocol.json") + "\",\"jsUrl\":\""
                            + server.url("/pegasus_901/bundle.zip") + "?__ft__=zip\",\"version\":\"1.1\",\"configId\":\"8\","
                            + "\"loadStrategy\":{\"preDownload\":true}}}]}");
                } else if (path.startsWith("/protocol.json")) {
                    // The protocol has one component whose data binding names the js api and whose
                    // cell mapping sends type "station" to the station_card template.
                    return new MockResponse().setBody("{\"title\":\"Stations\",\"components\":[{\"children\":[{"
                            + "\"componentType\":\"station_card\",\"templateUrl\":\"https://cdn.example/station_card.zip\",\"version\":\"3\","
                            + "\"extraInfo\":{\"androidDinamicCdnUrl\":\"https://cdn.example/station_card.zip\",\"dinamicTemplateVersion\":\"3\"}}],"
                            + "\"dataBinding\":{\"apiName\":\"js\"},\"extraInfo\":{"
                            + "\"bizMapping\":{\"bizKey\":\"type\"},\"cellMapping\":{\"station\":\"station_card\"}}}]}");
                } else if (path.startsWith("/pegasus_901/bundle.zip")) {
                    return new MockResponse().setBody(bundle.clone());
                } else if (path.contains("mtop.test.station.list")) {
                    stationQuery.set(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"list\":[{\"type\":\"station\",\"name\":\"North\"}]}}");
                }
                // Every other gateway request gets a successful answer with empty data.
                return new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}");
            }
        });
        server.start();
        // Points the app's mtop requests at this server. stop clears the property again.
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        // The CubeX page asks for its data once a member is logged in.
        SwitchCompanyResult login = new SwitchCompanyResult();
        login.setSessionId("sid-1");
        login.setCnAccountId(42L);
        // Only the session id and account id are set, which is enough for the page to count as
        // logged in.
        AccountManager.getInstance().setLoginInfo(login);
        OrangeConfig.getInstance().updateCustomConfig("dynamic_config",
                "{\"pegasus_901\":{\"version\":\"8\",\"configUrl\":\"" + server.url("/config.json") + "\"}}");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Waits up to 15 seconds for the preloaded item to exist and report its resources ready.
        waitUntil(() -> {
            CNResourceConfigItem item = ServiceLocator.INSTANCE.getResource().getLoadConfigSync("pegasus_901", page);
            return item != null && item.isResourceReady();
        });

        // Each of the two opens clears stationQuery before building the activity, so the wait
        // after it only passes on a request made by that open.
        for (int open = 1; open <= 2; open++) {
            Router.from(page).toUri("guoguo://go/zip_page");
            Intent opened = shadowOf(page).getNextStartedActivity();
            assertEquals(CubeXJSActivity.class.getName(), opened.getComponent().getClassName());
            stationQuery.set(null);
            // Building the activity from the started intent runs the page's bundled script.
            Robolectric.buildActivity(CubeXJSActivity.class, opened).setup();
            // The page's script ran: it asked for its scene's stations.
            waitUntil(() -> stationQuery.get() != null);
            // The request body must name the scene, and the message "open 1" or "open 2" tells
            // which pass failed.
            assertTrue("open " + open, String.valueOf(stationQuery.get()).contains("pegasus_901"));
        }
        // Each open downloads the bundle again through the resource centre: the preload and both
        // opens succeed, none ends in the downloader's rename error (-9).
        waitUntil(() -> jsDownloads().size() >= 3);
        // waitUntil returns silently when it times out, so the count is asserted again here.
        assertTrue(jsDownloads().size() >= 3);
        for (String outcome : jsDownloads()) {
            // Each message is the outcome line for one bundle download, and the message is used as
            // the failure text.
            assertTrue(outcome, outcome.endsWith("success"));
        }
    }

    @Test
    public void anH5ConfigWhoseResourcesAllArriveTellsTheWaitingListener() throws Exception {
        // /h5.json answers with a resourceList of one entry pointing at /page.html, and every
        // other path answers with an HTML body.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/h5.json")) {
                    return new MockResponse().setBody("{\"resourceList\":[{\"url\":\"" + server.url("/page.html")
                            + "\",\"headers\":{}}]}");
                }
                return new MockResponse().setBody("<html>parcels</html>");
            }
        });
        server.start();
        // Only pageId, version, configId and the H5 list URL are set on the config.
        BnnConfig config = new BnnConfig();
        config.setPageId("pegasus_902");
        config.setVersion("2.0");
        config.setConfigId("9");
        config.setH5Config(server.url("/h5.json").toString());
        final AtomicReference<String> outcome = new AtomicReference<>();

        // Both callbacks write outcome, a failure with a "failed: " prefix, so the wait ends on
        // either result.
        ConfigDownloadCenter.ConfigDownloadHelper.downloadH5(config, new InnerDownloadListener() {
            @Override
            public void downloadSuccess(String localPath) {
                outcome.set(localPath);
            }

            @Override
            public void downloadFailed(String errorDetail) {
                outcome.set("failed: " + errorDetail);
            }
        });
        waitUntil(() -> outcome.get() != null);

        assertNotNull(outcome.get());
        // The local path is expected to hold the fetched list itself, which contains
        // "resourceList".
        assertTrue(ServiceLocator.INSTANCE.getUtils().getStringFromFile(outcome.get()).contains("resourceList"));
    }

    @Test
    public void aHungDownloadStartedOnAThreadWithoutALooperEndsInTheTimeout() throws Exception {
        // Each request blocks in dispatch for up to 20 seconds, well past the 2000 ms limit given
        // below, so no response arrives in time.
        final CountDownLatch hang = new CountDownLatch(1);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                hang.await(20, TimeUnit.SECONDS);
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        final BnnConfig config = new BnnConfig();
        config.setPageId("pegasus_903");
        config.setVersion("1.0");
        config.setProtocolUrl(server.url("/protocol.json").toString());
        final AtomicReference<String> failure = new AtomicReference<>();
        final ResourceAsyncListener listener = new ResourceAsyncListener() {
            @Override
            public void onResourceReady(CNResourceConfigItem item, boolean isCache) {
                failure.set("ready");
            }

            @Override
            public void onResourceFailed(String reason) {
                failure.set(reason);
            }
        };
        try {
            // downloadOneByOne runs on a plain Thread, which has no Looper.
            Thread worker = new Thread(() -> new ResourceDownloader().downloadOneByOne(
                    Collections.singletonList(config), 2000, null, listener));
            worker.start();
            worker.join();
            // After the worker returns, the main looper's clock is advanced 3 seconds, past the
            // 2000 ms limit, so the timeout can fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        } finally {
            // Releasing the latch lets the blocked dispatcher thread return at once instead of
            // holding the server for up to 20 seconds.
            hang.countDown();
        }

        // The last callback must carry the timeout reason, neither "ready" nor a failure from the
        // server's answer.
        assertEquals("download job timeout", failure.get());
    }

    /**
     * Collects every ShadowLog message that starts with the pegasus_901 js download prefix, one
     * per finished bundle download.
     */
    private static List<String> jsDownloads() {
        List<String> outcomes = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.startsWith("js download pageId: pegasus_901,")) {
                outcomes.add(item.msg);
            }
        }
        return outcomes;
    }

    /**
     * Polls every 25 ms for up to 15 seconds, idling the main looper each round. It returns
     * without failing on timeout, so callers assert afterwards.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }
}
