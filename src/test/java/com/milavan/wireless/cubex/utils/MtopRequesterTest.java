package com.milavan.wireless.cubex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.milavan.wireless.msg.mtop.MtopMilavanGlobalCngcfNotificationMsgReadRequest;
import com.milavan.wireless.msg.mtop.MtopMilavanGlobalCngcfNotificationMsgReadResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The app's mtop sender, answered by a local gateway (or by none). */
@RunWith(RobolectricTestRunner.class)
public class MtopRequesterTest {
    /**
     * The service name is both the reply's "api" field and the middle of the request path checked
     * in the first test.
     */
    private static final String API = "mtop.milavan.global.cngcf.notification.msg.read.update";

    private final MockWebServer server = new MockWebServer();
    private final Listener listener = new Listener();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The start's jobs (the monitor's ad-slot query among them) ask before the gateway is set.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The gateway is set only after the idle, so the start's requests never reach this server
        // and the queued reply and the request count belong to the test alone.
        System.setProperty("mtop.gateway", server.url("/gw").toString());
    }

    @After
    public void tearDown() throws Exception {
        // System properties last for the whole JVM, so the gateway is cleared before later tests
        // run against a server that is already shut down.
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    @Test
    public void sendsTheRequestAndHandsTheParsedReplyToTheListener() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"api\":\"" + API + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                + "\"data\":{\"result\":{\"dataList\":[{}]}}}"));

        // The 7 is an arbitrary request type that onSuccess must hand back unchanged.
        MtopRequester.sendRequest(null, readRequest(), 7, MtopMilavanGlobalCngcfNotificationMsgReadResponse.class, listener);
        listener.await();

        assertEquals("success", listener.outcome);
        assertEquals(7, listener.requestType);
        MtopMilavanGlobalCngcfNotificationMsgReadResponse out = (MtopMilavanGlobalCngcfNotificationMsgReadResponse) listener.outDo;
        assertEquals(1, out.getData().result.dataList.size());
        RecordedRequest sent = server.takeRequest();
        // The request path is the gateway path, then the service name, then the version.
        assertEquals("/gw/" + API + "/1.0", sent.getPath());
        String body = sent.getBody().readUtf8();
        assertTrue(body, body.contains("\"source\":\"milavanApp\""));
        // The list travels as a JSON string inside the JSON body, so its quotes arrive escaped:
        // the value is the text ["m1"].
        assertTrue(body, body.contains("\"msgCodeList\":\"[\\\"m1\\\"]\""));
    }

    @Test
    public void aBusinessFailureGoesToOnError() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"api\":\"" + API + "\",\"v\":\"1.0\",\"ret\":[\"FAIL_BIZ_NO_MESSAGE::no such message\"],\"data\":{}}"));

        MtopRequester.sendRequest(null, readRequest(), 1, MtopMilavanGlobalCngcfNotificationMsgReadResponse.class, listener);
        listener.await();

        assertEquals("error", listener.outcome);
        // The ret entry "FAIL_BIZ_NO_MESSAGE::no such message" splits at "::" into the code and
        // the message.
        assertEquals("FAIL_BIZ_NO_MESSAGE", listener.response.getRetCode());
        assertEquals("no such message", listener.response.getRetMsg());
    }

    @Test
    public void withNoGatewaySetTheRequestAnswersANetworkError() throws Exception {
        System.clearProperty("mtop.gateway");

        MtopRequester.sendRequest(null, readRequest(), 1, MtopMilavanGlobalCngcfNotificationMsgReadResponse.class, listener);
        listener.await();

        assertEquals("systemError", listener.outcome);
        assertTrue(listener.response.isNetworkError());
        // The network error comes without anything being sent.
        assertEquals(0, server.getRequestCount());
    }

    private static MtopMilavanGlobalCngcfNotificationMsgReadRequest readRequest() {
        MtopMilavanGlobalCngcfNotificationMsgReadRequest request = new MtopMilavanGlobalCngcfNotificationMsgReadRequest();
        request.setSource("milavanApp");
        request.setMsgCodeList("[\"m1\"]");
        return request;
    }

    private static class Listener implements IRemoteBaseListener {
        String outcome;
        /**
         * -1 tells a missing onSuccess apart from any type that was passed.
         */
        int requestType = -1;
        MtopResponse response;
        BaseOutDo outDo;

        void await() throws InterruptedException {
            // Waits up to 200 × 25 ms = 5 s, idling the main looper each round so answers posted
            // to it are delivered.
            for (int i = 0; i < 200 && outcome == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("no answer from the mtop request", outcome);
        }

        @Override
        public void onSuccess(int type, MtopResponse r, BaseOutDo out, Object context) {
            outcome = "success";
            requestType = type;
            response = r;
            outDo = out;
        }

        @Override
        public void onError(int type, MtopResponse r, Object context) {
            outcome = "error";
            response = r;
        }

        @Override
        public void onSystemError(int type, MtopResponse r, Object context) {
            outcome = "systemError";
            response = r;
        }
    }
}
