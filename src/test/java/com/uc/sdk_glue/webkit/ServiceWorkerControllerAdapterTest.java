package com.uc.sdk_glue.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.uc.webkit.impl.WebViewChromiumFactoryProvider;
import com.uc.webview.export.ServiceWorkerClient;
import com.uc.webview.export.ServiceWorkerWebSettings;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import org.chromium.android_webview.u1;
import org.chromium.components.embedder_support.util.WebResourceResponseInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2.2 (service workers): the SDK's controller reaches the engine's settings and interceptor. */
@RunWith(RobolectricTestRunner.class)
public class ServiceWorkerControllerAdapterTest {
    private static u1 request(String url) {
        u1 r = new u1();
        r.a = url;
        r.e = "GET";
        r.f = new HashMap();
        return r;
    }

    @Test
    public void workerRequestsGoToTheClientAndSettingsToTheEngine() {
        // The controller is a singleton, so settings changed here persist into later tests.
        ServiceWorkerControllerAdapter controller = ServiceWorkerControllerAdapter.getInstance();
        ServiceWorkerWebSettings settings = controller.getServiceWorkerWebSettings();
        settings.setBlockNetworkLoads(true);
        // Cache mode 1 is read back below through a fresh wrapper.
        settings.setCacheMode(1);
        // Each call wraps the engine's one settings object, so a new wrapper sees the change.
        ServiceWorkerWebSettings again = controller.getServiceWorkerWebSettings();
        assertEquals(true, again.getBlockNetworkLoads());
        assertEquals(1, again.getCacheMode());

        controller.setServiceWorkerClient(new ServiceWorkerClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
                // Returning null leaves every request other than /sw.js to load normally.
                if (!request.getUrl().toString().endsWith("/sw.js")) {
                    return null;
                }
                WebResourceResponse response = new WebResourceResponse("text/javascript", "utf-8",
                        new ByteArrayInputStream("self.x=1".getBytes()));
                // A non-default status and reason phrase show that both pass through unchanged,
                // not just the body.
                response.setStatusCodeAndReasonPhrase(203, "Cached");
                return response;
            }
        });
        WebViewChromiumFactoryProvider engine = WebViewChromiumFactoryProvider.getInstance();
        // The engine's side of the worker controller is called directly, as the kernel would call
        // it. The client's answer arrives as engine response info.
        WebResourceResponseInfo answered = engine.getAwServiceWorkerController().b(request("https://a.test/sw.js"));
        assertEquals("text/javascript", answered.getMimeType());
        assertEquals(203, answered.getStatusCode());
        assertEquals("Cached", answered.getReasonPhrase());
        // A request the client leaves alone loads normally.
        assertNull(engine.getAwServiceWorkerController().b(request("https://a.test/page.html")));
    }
}
