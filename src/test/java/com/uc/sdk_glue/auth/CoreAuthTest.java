package com.uc.sdk_glue.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.uc.sdk_glue.extension.ExtensionRegistry;
import com.uc.webview.base.UCKnownException;
import com.uc.webview.export.extension.GlobalSettings;
import com.uc.webview.internal.interfaces.ICore2Sdk;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.chromium.base.global_settings.t;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2.5: core authorisation refuses what it cannot verify, and asks its server when uncached. */
@RunWith(RobolectricTestRunner.class)
public class CoreAuthTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // The auth URL is a process-wide property. Clearing it keeps later tests from posting to
        // this server after it has shut down.
        System.clearProperty("uc.auth.url");
        server.shutdown();
    }

    @Test
    public void keyThatCannotBeVerifiedIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            CoreAuth.checkAuth(app, new String[] {"bm90IGEga2V5"});
            fail();
        } catch (UCKnownException e) {
            assertEquals(5003, e.a());
        }
    }

    @Test
    public void uncachedResultIsRequestedAndUnreadableReplyLeavesAppUnauthorised() throws Exception {
        server.enqueue(new MockResponse().setBody("code=1`data=AAAA"));
        server.start();
        // This points the authenticator at the mock server.
        System.setProperty("uc.auth.url", server.url("/api/v1/sdk/auth").toString());
        GlobalSettings.set(t.a(153), "1");
        GlobalSettings.set(t.a(155), "1");
        GlobalSettings.set(t.a(156), "0");
        Application app = RuntimeEnvironment.getApplication();
        ICore2Sdk.PlainHost host = (ICore2Sdk.PlainHost) ICore2Sdk.Instance.get();

        SdkAuthenticator authenticator = new SdkAuthenticator(AppCredentials.getInstance(app), new AuthKey("eA=="));
        // A true result does not mean the app is authorised. The reply is handled later, off this
        // thread, and reported on host.authorized.
        assertTrue(authenticator.authenticate());

        // The wait is capped at 10 s. A null result means no request was sent.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/api/v1/sdk/auth", request.getPath());
        // Polls for at most 100 × 50 ms = 5 s for the asynchronous result.
        for (int i = 0; i < 100 && host.authorized == null; i++) {
            Thread.sleep(50);
        }
        // Data that does not verify sets the host to FALSE rather than leaving it null.
        assertEquals(Boolean.FALSE, host.authorized);
        assertEquals("1", ExtensionRegistry.queryString("sa_tc"));
        // Exactly one request: the unreadable reply is not retried.
        assertEquals(1, server.getRequestCount());
    }
}
