package com.milavan.wireless.bifrost_dx_ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.milavan.wireless.homepagev2.view.HomepageDxManager;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The home page's DX manager fetches a template it lacks, and its view redraws with it. */
@RunWith(RobolectricTestRunner.class)
public class CNDxManagerTest {
    /**
     * Each test gets its own server, which is shut down after the test.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private DinamicXJsModel model(String name, long version, String url) {
        DinamicXJsModel model = new DinamicXJsModel();
        model.name = name;
        model.version = version;
        model.url = url;
        return model;
    }

    @Test
    public void aViewOfAMissingTemplateRedrawsWhenTheDownloadArrives() throws Exception {
        // The single response serves the one template download; it is queued before the server
        // starts.
        server.enqueue(new MockResponse().setBody("template-bytes"));
        server.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomepageDxManager manager = new HomepageDxManager();
        DinamicXJsModel card = model("home_card", 3, server.url("/home_card_3.zip").toString());

        CNDxView view = manager.createDxView(activity, card);
        DXRootView first = view.getDxRootView();
        DXTemplateItem wanted = first.getDxTemplateItem();
        // The manager has no cached copy of the view's template yet.
        assertNull(manager.fetchTemplate(wanted));
        JSONObject data = new JSONObject();
        data.put("title", "LP001");
        // The data is set before the download so the redraw can reuse the same object, which the
        // final assertions check.
        view.setRenderData(data);

        manager.downloadTemplate(wanted);
        // The download ends on a worker thread, which then posts the redraw to the main thread.
        for (int i = 0; i < 100 && view.getDxRootView() == first; i++) {
            // At most 100 rounds of 20 ms, about 2 s. The loop ends once the view's root view has
            // been replaced.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        // Version 3 is the one given in the card's model.
        assertEquals(3, manager.fetchTemplate(wanted).version);
        DXRootView redrawn = view.getDxRootView();
        assertNotSame(first, redrawn);
        assertSame(data, redrawn.getData());
        // The manager downloaded from the URL named in the model.
        assertEquals("/home_card_3.zip", server.takeRequest().getPath());
    }

    @Test
    public void aFailedDownloadLeavesTheTemplateMissing() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        HomepageDxManager manager = new HomepageDxManager();
        DXTemplateItem item = new DXTemplateItem();
        item.name = "gone";
        item.version = 1;
        item.templateUrl = server.url("/gone.zip").toString();

        manager.prepareTemplate(item);
        // This blocks until the request arrives. The sleep then gives the failure handling time to
        // finish.
        server.takeRequest();
        Thread.sleep(100);
        // The 404 leaves nothing cached for the item.
        assertNull(manager.fetchTemplate(item));
    }
}
