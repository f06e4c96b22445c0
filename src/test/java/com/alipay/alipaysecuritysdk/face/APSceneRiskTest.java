package com.alipay.alipaysecuritysdk.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.init.Initscheduler.initjob.ApsecurityInitJob;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 13.9: the device token reported over the security SDK's RPC, then signed into a scene-risk
 * answer.
 */
@RunWith(RobolectricTestRunner.class)
public class APSceneRiskTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // Cleared after each test, so the offline test runs with no gateway set.
        System.clearProperty("apsec.rpc.gateway");
        server.shutdown();
    }

    @Test
    public void sceneRiskCarriesTheTokenTheServerGaveAndSignsThePrefix() throws Exception {
        // The single response, enqueued before start, answers the device report.
        server.enqueue(new MockResponse().setBody(
                "{\"success\":true,\"resultData\":{\"apdid\":\"D1\",\"token\":\"TOK\",\"umidToken\":\"U1\"}}"));
        server.start();
        // While this property is set, the SDK's RPC goes to the mock server.
        System.setProperty("apsec.rpc.gateway", server.url("/rpc").toString());
        Map<String, String> extra = new HashMap<>();
        extra.put("userId", "42");

        APSceneRisk.initSceneRisk("sceneApp", extra);
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("com.alipay.tscentercore.device.report", request.getHeader("Operation-Type"));
        JSONObject sent = JSON.parseObject(request.getBody().readUtf8());
        assertEquals("42", sent.getJSONObject("bizMap").getString("userId"));
        assertEquals("android", sent.getJSONObject("dataMap").getString("AE1"));

        JSONObject answer = null;
        // The token arrives asynchronously, so this polls up to 100 × 50 ms = 5 s until apdidToken
        // is non-empty.
        for (int i = 0; i < 100 && (answer == null || answer.getString("apdidToken").isEmpty()); i++) {
            Thread.sleep(50);
            answer = JSON.parseObject(APSceneRisk.getSceneRisk("sceneApp", 7, "store", "f", null));
        }
        assertEquals("TOK", answer.getString("apdidToken"));
        assertEquals(7, answer.getIntValue("solutionRiskCode"));
        // The sign factor is token + risk code + last argument: "TOK" + 7 + "f".
        assertEquals("TOK7f", answer.getString("signFactor"));
        // The signature is the colour info of the sign factor under the scene "store".
        assertEquals(APSign.getColorInfo(0, "store", "TOK7f", null), answer.getString("signature"));
    }

    @Test
    public void offlineTheBootJobReportsTheFailureAndTheTokenStaysEmpty() throws Exception {
        // No gateway property is set here, so the boot job's report fails.
        new ApsecurityInitJob().execute(null);
        String failure = null;
        // Polls the log for up to 5 s until a record for module Apsecurity appears.
        for (int i = 0; i < 100 && failure == null; i++) {
            Thread.sleep(50);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CnintlSLS")) {
                if (item.msg.contains("\"module\":\"Apsecurity\"")) {
                    failure = item.msg;
                }
            }
        }
        JSONObject record = JSON.parseObject(failure);
        assertEquals("initTokenError", record.getString("point"));
        assertEquals("network error", record.getString("errorMsg"));

        JSONObject answer = JSON.parseObject(APSceneRisk.getSceneRisk("YOUR_APDID_APP_NAME", 1, "s", "x", null));
        assertEquals("", answer.getString("apdidToken"));
        // With no token, the sign factor is only code and suffix: "" + 1 + "x".
        assertEquals("1x", answer.getString("signFactor"));
    }

    @Test(expected = com.alipay.alipaysecuritysdk.common.exception.APSecException.class)
    public void edgeEventsAreUnsupported() throws Exception {
        APEdge.postEvent(new HashMap<String, String>());
    }
}
