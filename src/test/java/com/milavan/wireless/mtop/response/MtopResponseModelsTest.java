package com.milavan.wireless.mtop.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.milavan.wireless.mtop.response.data.AreaChoseEntity;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.concurrent.atomic.AtomicReference;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mtop response models take the gateway's reply as the area and language screens read it. */
@RunWith(RobolectricTestRunner.class)
public class MtopResponseModelsTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The start's jobs (the monitor's ad-slot query among them) ask before the gateway is set.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Set only after the idle, so the start's own requests do not reach this server.
        System.setProperty(Mtop.GATEWAY_PROPERTY, server.url("/gw").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(Mtop.GATEWAY_PROPERTY);
        server.shutdown();
    }

    /** Answers the given API only, so a request the app sends on its own meanwhile can't take the reply. */
    private void answer(String api, MockResponse reply) {
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                // Matching "/api/" with both slashes keeps an API whose name only begins with this
                // one from taking the reply.
                return request.getPath().contains("/" + api + "/") ? reply : new MockResponse().setResponseCode(404);
            }
        });
    }

    /**
     * Blocking helper. It polls the main looper for up to 5 s until a callback arrives, and both
     * error callbacks record the ret code.
     */
    private BaseOutDo request(String api, Class<?> outputClass) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion("1.0");
        AtomicReference<BaseOutDo> result = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        MtopBusiness.build(request).registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object requestContext) {
                result.set(outDo);
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object requestContext) {
                error.set(response.getRetCode());
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                error.set(response.getRetCode());
            }
        }).startRequest(outputClass);
        // On timeout both references stay null, and null is returned.
        long end = System.currentTimeMillis() + 5000;
        while (result.get() == null && error.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A failed call shows its ret code here instead of a missing result.
        assertNull(error.get());
        return result.get();
    }

    @Test
    public void areaListReplyBecomesSelectableAreas() {
        answer("mtop.milavan.global.cngcf.area.list", new MockResponse().setBody("{\"api\":\"mtop.milavan.global.cngcf.area.list\",\"v\":\"1.0\","
                + "\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":[{\"name\":\"Spain\",\"areaCode\":\"ES\",\"defaultLang\":\"es\","
                + "\"defaultPhoneCode\":\"34\",\"isCustomerDefault\":true},{\"name\":\"Korea\",\"areaCode\":\"KR\"}]}}"));

        MtopMilavanGlobalCngcfAreaListResponse response = (MtopMilavanGlobalCngcfAreaListResponse)
                request("mtop.milavan.global.cngcf.area.list", MtopMilavanGlobalCngcfAreaListResponse.class);

        // The Korea entry has no language or phone fields; only its areaCode is checked.
        assertEquals(2, response.getData().result.size());
        AreaChoseEntity spain = response.getData().result.get(0);
        assertEquals("ES", spain.areaCode);
        assertEquals("es", spain.defaultLang);
        assertEquals("34", spain.defaultPhoneCode);
        assertTrue(spain.isCustomerDefault);
        assertEquals("KR", response.getData().result.get(1).areaCode);
    }

    @Test
    public void languageListReplyBecomesLanguages() {
        answer("mtop.milavan.global.cngcf.language.list", new MockResponse().setBody("{\"api\":\"mtop.milavan.global.cngcf.language.list\",\"v\":\"1.0\","
                + "\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":[{\"langName\":\"English\",\"langCode\":\"en\",\"selected\":true}]}}"));

        MtopMilavanGlobalCngcfLanguageListResponse response = (MtopMilavanGlobalCngcfLanguageListResponse)
                request("mtop.milavan.global.cngcf.language.list", MtopMilavanGlobalCngcfLanguageListResponse.class);

        assertEquals("en", response.getData().result.get(0).langCode);
        assertTrue(response.getData().result.get(0).selected);
    }
}
