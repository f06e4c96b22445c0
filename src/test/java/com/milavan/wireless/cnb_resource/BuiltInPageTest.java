package com.milavan.wireless.cnb_resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.cnb_interface.cnb_resource.ICNBResourceService;
import com.taobao.orange.OrangeConfig;


import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A built-in page whose files the app does not ship ("me", pegasus_1628090) is not ready, so the
 * resource centre takes its not-ready path: the page's lookup fails, and once a config update
 * names the page's protocol the page gets the downloaded protocol.
 */
@RunWith(RobolectricTestRunner.class)
public class BuiltInPageTest {
    private static final String PAGE = "pegasus_1628090";
    private static final String PROTOCOL = "{\"title\":\"Me\"}";
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void aBuiltInPageWithNoFilesLoadsTheProtocolThatAConfigUpdateNames() throws Exception {
        server.start();
        // The config downloads only the protocol, since jsUrl is empty. Its version "303.2700" is
        // what the checks below look for.
        final String config = "{\"pageId\":\"" + PAGE + "\",\"configVersion\":\"9\",\"pageMapping\":{\"" + PAGE + "\":\"" + PAGE + "\"},"
                + "\"config\":[{\"bnn_config\":{\"pageId\":\"" + PAGE + "\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=" + PAGE + "\","
                + "\"protocolUrl\":\"" + server.url("/protocol.json") + "\",\"jsUrl\":\"\",\"version\":\"303.2700\",\"configId\":\"2700\","
                + "\"loadStrategy\":{\"preDownload\":true,\"refreshAtOnce\":false}},\"minVersion\":\"1.9.17\"}]}";
        // The config and protocol paths are served; every other path is a 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                return path.startsWith("/config.json") ? new MockResponse().setBody(config)
                        : path.startsWith("/protocol.json") ? new MockResponse().setBody(PROTOCOL) : new MockResponse().setResponseCode(404);
            }
        });
        ICNBResourceService resource = ServiceLocator.INSTANCE.getResource();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // What a page built on the resource centre asks first (the home presenters, the JS pages'
        // protocol module). No files: nothing to serve yet.
        assertNull(resource.getLoadConfigSync(PAGE, page));

        // The update names the config URL under version "9", which matches the config's
        // configVersion.
        OrangeConfig.getInstance().updateCustomConfig("dynamic_config",
                "{\"" + PAGE + "\":{\"version\":\"9\",\"configUrl\":\"" + server.url("/config.json") + "\"}}");
        // Asked again (its refresh listener is the first page's that registered for it, which may
        // be another test's), the centre serves the downloaded config once it is ready; until then
        // it answers with the built-in one, which a page that got it keeps, so no page asks here.
        CNResourceConfigItem item = null;
        // At most 400 rounds of 25 ms, about 10 s. The loop stops at the first item that is not
        // the preset one. It asks without a page, so no page's listener is involved.
        for (int i = 0; i < 400 && (item == null || item.isPreset()); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            item = resource.getLoadConfigSync(PAGE, null);
        }

        assertNotNull(item);
        assertEquals("303.2700", item.getVersion());
        // A lookup made with the page gets the downloaded version too.
        assertEquals("303.2700", resource.getLoadConfigSync(PAGE, page).getVersion());
        assertEquals(PROTOCOL, resource.getCurrentProtocol(PAGE, page));
    }
}
