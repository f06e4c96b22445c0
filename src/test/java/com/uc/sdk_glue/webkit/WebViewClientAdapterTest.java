package com.uc.sdk_glue.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.uc.aosp.android.webkit.RenderGoneDetail;
import com.uc.aosp.android.webkit.WebViewBase;
import com.uc.webkit.impl.ResourceErrorInfo;
import com.uc.webkit.impl.ResourceRequestInfo;
import com.uc.webview.export.WebResourceError;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;
import com.uc.webview.export.extension.RenderProcessGoneDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.chromium.android_webview.t1;
import org.chromium.android_webview.u1;
import org.chromium.base.ApplicationStatus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Job 2.2: the kernel's page-load callbacks reach the app's WebViewClient through the adapter. */
@RunWith(RobolectricTestRunner.class)
public class WebViewClientAdapterTest {
    private final WebView webView = new WebView(RuntimeEnvironment.getApplication());
    /**
     * The engine-level view the kernel passes to callbacks. The adapter must swap it for webView
     * before calling the client.
     */
    private final WebViewBase engineView = new WebViewBase(RuntimeEnvironment.getApplication(), 0);

    @After
    public void forgetTheCrashHandler() {
        // The crash handler waits for the app's next foreground to reload this test's view; the
        // process-wide status outlives the test, so a later test's activity would set it off.
        ReflectionHelpers.<List<?>>getStaticField(ApplicationStatus.class, "foregroundListeners").clear();
    }

    @Test
    public void pageCallbacksReachTheClientWithThePublicWebView() {
        List<String> seen = new ArrayList<>();
        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                // Records whether the view is the public one, so the assertion catches an engine
                // view leaking through.
                seen.add((view == webView) + " started " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                seen.add((view == webView) + " finished " + url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The request URL and error code are recorded to show which failure reached the
                // client.
                seen.add("error " + request.getUrl() + " " + error.getErrorCode());
            }
        };
        WebViewClientAdapter adapter = new WebViewClientAdapter(webView, client);

        adapter.onPageStarted(engineView, "https://page.example/", null);
        // Only a main-frame failure reaches the client; a sub-resource's is dropped.
        adapter.onReceivedError(request("https://page.example/a.png", false), error(-2));
        adapter.onReceivedError(request("https://page.example/", true), error(-6));
        adapter.onPageFinished(engineView, "https://page.example/");

        // The entries appear in call order. The sub-resource's -2 is absent, and the main frame's
        // -6 is present.
        assertEquals(List.of("true started https://page.example/", "error https://page.example/ -6",
                "true finished https://page.example/"), seen);
    }

    @Test
    public void aGoneRendererIsLeftToTheClientOnlyWhenItOverridesTheCallback() {
        // A fixed detail of crash=true and priority 2, so the converted values can be checked.
        RenderGoneDetail crashed = new RenderGoneDetail() {
            @Override
            public boolean didCrash() {
                return true;
            }

            @Override
            public int rendererPriorityAtExit() {
                return 2;
            }
        };
        // The client does not handle it: the adapter's own handler takes it, so it counts as handled.
        assertTrue(new WebViewClientAdapter(webView, new WebViewClient()).onRenderProcessGone(engineView, crashed));

        List<String> seen = new ArrayList<>();
        WebViewClient overriding = new WebViewClient() {
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // The detail reaches the client as the SDK's type with the same values.
                seen.add("crash=" + detail.didCrash() + " priority=" + detail.rendererPriorityAtExit());
                // The client's false is returned unchanged. The adapter's own handler does not
                // step in.
                return false;
            }
        };
        assertFalse(new WebViewClientAdapter(webView, overriding).onRenderProcessGone(engineView, crashed));
        assertEquals(List.of("crash=true priority=2"), seen);
    }

    /**
     * The mainFrame flag decides whether an error on this request reaches the client.
     */
    private static ResourceRequestInfo request(String url, boolean mainFrame) {
        u1 request = new u1();
        request.a = url;
        request.c = mainFrame;
        request.e = "GET";
        request.f = new HashMap();
        return new ResourceRequestInfo(request);
    }

    /**
     * This code is what the client reads back through getErrorCode.
     */
    private static ResourceErrorInfo error(int code) {
        t1 error = new t1();
        error.a = code;
        error.b = "net error";
        return new ResourceErrorInfo(error);
    }
}
