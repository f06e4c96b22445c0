package com.milavan.wireless.components.rpverify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Real-person verification: RPManager's status check and its verify flow, answered by a local gateway. */
@RunWith(RobolectricTestRunner.class)
public class RPManagerTest {
    /**
     * The dispatcher runs on the server's threads, while results is filled by callbacks that the
     * main looper runs when waitForResults idles it.
     */
    private final MockWebServer server = new MockWebServer();
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Only the status query succeeds, with result true. Every other request, including the one
        // startVerify sends, gets a FAIL_BIZ_NO_TOKEN reply.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("queryuserverifystatus")) {
                    return new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":true}}");
                }
                return new MockResponse().setBody("{\"ret\":[\"FAIL_BIZ_NO_TOKEN::no token\"],\"data\":{}}");
            }
        });
        server.start();
        shadowOf(Looper.getMainLooper()).idle();
        // Sends the gateway calls to the local server under /gw. tearDown clears it so later tests
        // don't reach a shut-down server.
        System.setProperty("mtop.gateway", server.url("/gw").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    /**
     * Polls at most 250 times, 20 ms apart (about 5 s). It idles the main looper each round so
     * callbacks posted there run. It returns quietly on timeout and leaves the miss to the
     * assertions.
     */
    private void waitForResults(int count) throws InterruptedException {
        for (int i = 0; i < 250 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aVerifiedUserPassesAndARefusedTokenFailsTheVerification() throws Exception {
        RPManager.getInstance().checkRPStatus(status -> results.add(status.name()));
        waitForResults(1);
        // A successful query with result true maps to the CNAUDIT_PASS status.
        assertEquals("CNAUDIT_PASS", results.get(0));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RPManager.getInstance().startVerify(activity, new RPManager.RPVerifyCallBack() {
            @Override
            public void verifyPassed() {
                results.add("passed");
            }

            @Override
            public void verifyFailed() {
                results.add("failed");
            }
        });
        waitForResults(2);
        // Exactly two entries means the verify callback fired once, with only one of passed or
        // failed.
        assertEquals(2, results.size());
        assertEquals("failed", results.get(1));
    }
}
