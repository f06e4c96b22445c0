package com.milavan.wireless.components.hybrid.windvane.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.taobao.windvane.extra.uc.WVUCWebView;

import com.milavan.wireless.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5.5: a page's tracker hands its load stages, properties and resource counts to H5Performance,
 * which files them in the performance module tagged on the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class H5PerformanceTest {
    @Test
    public void pageLoadIsFiledInTheTaggedModule() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WVUCWebView webView = new WVUCWebView(activity);
        CNHybridPerformanceModule module = new CNHybridPerformanceModule();
        // H5Performance files into the module found under this tag, so the tag must be set before
        // the tracker starts.
        webView.setTag(R.id.webviewPerformanceTag, module);

        // The calls follow a real load: start, loadUrl, page start, two resources, then destroy.
        // The figures are checked only after destroy.
        webView.pageTracker.initStart(new H5Performance(webView), webView);
        webView.pageTracker.loadUrl("https://m.example.test/parcel/list?id=7");
        webView.pageTracker.onPageStarted(webView, "https://m.example.test/parcel/list?id=7");
        webView.pageTracker.onResourceStarted("https://m.example.test/a.js");
        webView.pageTracker.onResourceReceivedStatusCode("https://m.example.test/a.js", null, 200);
        webView.pageTracker.onResourceStarted("https://m.example.test/b.png");
        webView.pageTracker.onResourceReceivedStatusCode("https://m.example.test/b.png", null, 404);
        webView.pageTracker.destroy();

        assertEquals("m.example.test/parcel/list", module.properties.URL);
        assertTrue(module.stages.navigationStart > 0);
        // The stages never go backwards: navigationStart, then nativeLoadRequest, then
        // nativeStartLoad.
        assertTrue(module.stages.nativeLoadRequest >= module.stages.navigationStart);
        assertTrue(module.stages.nativeStartLoad >= module.stages.nativeLoadRequest);
        // Two resources started; the 200 counts as successful and the 404 as failed.
        assertEquals(2, module.stats.resourceTotalCount);
        assertEquals(1, module.stats.resourceSuccessfulCount);
        assertEquals(1, module.stats.resourceFailedCount);
    }
}
