package com.milavan.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.event.BootFinishedEvent;
import com.milavan.wireless.mtop.response.MtopMilavanGlobalCngcfGrayCheckResponse;
import com.milavan.wireless.network.CNMtopBusiness;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * After the app starts, PerfStats' timers run the after-boot stages: the accurate stage, then the
 * boot-finished tasks, among them the mtop prefetch, which answers a page's request from the
 * request it sent while the app navigated to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BootFinishedTasksTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * This counts hits on the parcels API, to show the page's request reused the prefetch and was
     * not sent again.
     */
    private final AtomicInteger parcelRequests = new AtomicInteger();

    @After
    public void stop() throws Exception {
        // The property is cleared so later tests do not send to this server after it shuts down.
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    /**
     * The value is polled up to 200 times, 20 ms apart (about 4 s), running main-looper tasks
     * between tries. It returns null if the value never shows.
     */
    private static Object waitFor(java.util.concurrent.Callable<Object> value) throws Exception {
        for (int i = 0; i < 200; i++) {
            Object result = value.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return null;
    }

    private static void runBootStages() throws Exception {
        // A sticky event left by an earlier test would end the wait at once, so only this run's
        // event counts.
        EventBus.getDefault().removeStickyEvent(BootFinishedEvent.class);
        // The boot tasks come at 6 to 8.5 s, by the device score an earlier start of this process
        // may have stored (none: the accurate stage at 7 s and the boot tasks 1.5 s later).
        ShadowLooper.idleMainLooper(8500, TimeUnit.MILLISECONDS);
        assertNotNull(waitFor(() -> EventBus.getDefault().getStickyEvent(BootFinishedEvent.class)));
    }

    @Test
    public void theBootStagesRunOnPerfStatsTimers() throws Exception {
        runBootStages();
    }

    @Test
    public void aPageRequestIsAnsweredFromThePrefetchSentOnNavigation() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the parcels API succeeds, with data.result true. Any other path gets 404.
                if (request.getPath().contains("mtop.cn.parcels/")) {
                    parcelRequests.incrementAndGet();
                    return new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":true}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("mtop.gateway", server.url("/gw/").toString());
        // This maps the page URL to the request to prefetch. The api, v and data here must equal
        // the request built below, or the prefetch does not answer it.
        OrangeConfig.getInstance().updateConfigs("cn_prefetch", Collections.singletonMap("guoguo://go/parcels",
                "{\"api\":\"mtop.cn.parcels\",\"v\":\"1.0\",\"data\":\"{\\\"page\\\":1}\",\"bizKey\":\"parcels\"}"));
        runBootStages();
        // The prefetch job is one of the boot tasks, run on a pool thread: it hooks navigation, then
        // ends by turning CNMtopBusiness sends aside to the prefetch.
        Field interceptor = CNMtopBusinessUtils.class.getDeclaredField("sendInterceptor");
        interceptor.setAccessible(true);
        assertNotNull(waitFor(() -> interceptor.get(null)));

        // The query on the URL does not stop the match with the configured page URL. This
        // navigation sends the prefetch.
        Router.from(RuntimeEnvironment.getApplication()).toUri("guoguo://go/parcels?from=home");

        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.cn.parcels");
        request.setVersion("1.0");
        request.setData("{\"page\":1}");
        AtomicReference<BaseOutDo> answer = new AtomicReference<>();
        CNMtopBusiness business = new CNMtopBusiness(Mtop.instance(null, null, null), request, null);
        business.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object requestContext) {
                answer.set(outDo);
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object requestContext) {
            }
        });
        // Sent before or after the prefetch's reply is in, the request gets that reply.
        business.startRequest(0, MtopMilavanGlobalCngcfGrayCheckResponse.class);

        assertNotNull(waitFor(answer::get));
        assertEquals("mtop.cn.parcels", answer.get().getApi());
        assertTrue(((MtopMilavanGlobalCngcfGrayCheckResponse) answer.get()).getData().result);
        // Exactly one network request: the page's own send was answered by the prefetch.
        assertEquals(1, parcelRequests.get());
    }
}
