/*
 * Exercises the ad engine after its init job has run. It covers direct writes and reads of the
 * SQLite ad tables, pit and scene queries sent to a MockWebServer named through the mtop.gateway
 * system property, failure replies, and the resend of stored station shows. Each test that talks
 * to the server first calls serve(), which records every request into asked and answers with the
 * current reply. Answers come back on other threads or through the main looper, so tests wait with
 * await, which runs the main looper's queued tasks while it polls.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridOperationModule;
import com.milavan.wireless.components.init.Initscheduler.initjob.AdInitJob;
import com.milavan.wireless.concurrent.GlobalExecutors;
import com.milavan.wireless.popup.OpenDoorGuideBizMgr;
import com.milavan.wireless.popup.entity.HomePopupConfig;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdExpose;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.ThreadHelper;

/** The ad SDK, started by its init job: its pit queries over mtop and its SQLite cache. */
@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, which stopServer
     * shuts down.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Holds one entry per request, its path followed by its body. The list is written from the
     * server's threads while the test thread reads it.
     */
    private final List<String> asked = new CopyOnWriteArrayList<String>();
    /** The ad server's reply to every request. */
    private volatile String reply;

    @Before
    public void startWithAnEmptyStore() throws InterruptedException {
        // Runs the SDK's init job the way the app starts it, with "adSdk" as its argument.
        new AdInitJob().execute("adSdk");
        // The start's login job logs out (a new install has no login site), and the logout clears
        // the ad cache on the app's pool: that clear is let finish before the test stores ads.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) GlobalExecutors.THREAD_POOL_EXECUTOR;
        // Polls at most 500 times at 10 ms, about five seconds, until the pool's completed count
        // catches up with its task count. If that never happens, setup goes on anyway.
        for (int i = 0; i < 500 && pool.getCompletedTaskCount() < pool.getTaskCount(); i++) {
            Thread.sleep(10);
        }
        // The ad database is opened once a JVM, so ads another test stored are cleared first.
        AdEngine.getInstance().clearAllCache();
    }

    @After
    public void stopServer() throws Exception {
        // Undoes the property that serve() set, so later requests are not sent to this server's
        // address.
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    private void serve() throws Exception {
        // The dispatcher is set before start so that every request gets the current reply rather
        // than the default queue's.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Path and body are joined with no separator. A check such as the one for
                // "/mtop.milavan.nbnetflow.offline.ad.preload/1.1{" therefore sees the body's
                // opening brace right after the version.
                asked.add(request.getPath() + request.getBody().readUtf8());
                return new MockResponse().setBody(reply);
            }
        });
        server.start();
        // Points the ad requests at this server's root URL.
        System.setProperty("mtop.gateway", server.url("/").toString());
    }

    /**
     * Polls for up to 10 seconds. Each round runs the main looper's queued tasks so that callbacks
     * posted there can fire. It returns quietly on timeout, which is why callers assert after it.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Builds one stored-ad row from a pit, a content hash, a validity window and the material
     * JSON.
     */
    private static BaseAdsBean ad(long pitId, String md5, long start, long end, String content) {
        BaseAdsBean bean = new BaseAdsBean();
        bean.pitId = pitId;
        bean.materialContentMapperMD5 = md5;
        bean.startTimestamp = start;
        bean.endTimestamp = end;
        bean.materialContentMapper = content;
        return bean;
    }

    @Test
    public void cachedAdsOfAPitComeBackInOrderAsTheListenersBeanAndExpiredOnesAreDropped() throws Exception {
        // With now as the engine's server time, ads a, b and d run from now - 1000 to now + 60000,
        // and ad c ended at now - 1000.
        long now = AdEngine.getInstance().getServerTime();
        // Pits that no query of the app asks for: a late empty answer to another test's pop-up
        // query (pit 1943) deletes that pit's stored ads.
        List<BaseAdsBean> ads = new ArrayList<BaseAdsBean>(Arrays.asList(
                ad(7001, "a", now - 1000, now + 60000, "{\"type\":\"1\",\"title\":\"First\"}"),
                ad(7001, "b", now - 1000, now + 60000, "{\"type\":\"3\",\"title\":\"Second\"}"),
                ad(7001, "c", now - 60000, now - 1000, "{\"type\":\"2\",\"title\":\"Expired\"}"),
                ad(7002, "d", now - 1000, now + 60000, "{\"title\":\"Other pit\"}")));
        assertTrue(DBHelper.insertBatchAds(ads));

        // Only a and b should come back: c's window has ended and d belongs to pit 7002. They are
        // expected in the order they were inserted.
        List<BaseAdsBean> popups = DBHelper.getAdFromDBByPitId(7001, HomePopupConfig.class);
        assertEquals(2, popups.size());
        // The cast goes through Object because the list is declared of BaseAdsBean. At run time it
        // passes only if the element really is a HomePopupConfig.
        HomePopupConfig first = (HomePopupConfig) (Object) popups.get(0);
        assertEquals("First", first.title);
        // Title and type come from the material JSON's fields; pitId comes from the row itself.
        assertEquals("1", first.type);
        assertEquals(7001, first.pitId);
        assertEquals("Second", ((HomePopupConfig) (Object) popups.get(1)).title);

        // With the expired ad removed, the same ads again need no update; a changed one does.
        // (A late answer of another test may also remove expired ads at any moment.)
        DBHelper.deleteInvalidAds();
        // A null result means the offered list matches what is stored for the pit.
        assertNull(DBHelper.checkIfUpdate(7001, Arrays.asList(ads.get(0), ads.get(1))));
        // Swapping b for a new ad with hash "z" makes the result non-null.
        assertNotNull(DBHelper.checkIfUpdate(7001, Arrays.asList(ads.get(0), ad(7001, "z", now, now + 1, null))));

        AdEngine.getInstance().clearAllCache();
        // The clear must also empty pit 7002. Passing null as the class reads the plain rows.
        assertTrue(DBHelper.getAdFromDBByPitId(7002, null).isEmpty());
    }

    /**
     * Both ids are ten digits, above the int maximum of 2147483647. Each hash is derived from the
     * ad id, so the two ads differ.
     */
    private static BaseStationAdsBean stationAd(long id, long materialId) {
        BaseStationAdsBean ad = new BaseStationAdsBean();
        ad.boothId = 9000000001L;
        ad.pitId = 9000000002L;
        ad.id = id;
        ad.materialId = materialId;
        ad.materialContentMapperMD5 = "md5-" + id;
        return ad;
    }

    @Test
    public void stationAdsWithLongIdsOrIdsThatRunTogetherAreEachStoredUnderTheirOwnKey() throws Exception {
        // Booth and pit ids of ten digits each; ad 1 with material 23 and ad 12 with material 3
        // read alike once their digits are joined.
        StationAdsBean<BaseStationAdsBean> booth = new StationAdsBean<BaseStationAdsBean>();
        // Joined digit by digit, ad 1 with material 23 and ad 12 with material 3 both read "123".
        booth.adsShowDTOList = Arrays.asList(stationAd(1, 23), stationAd(12, 3));
        List<BaseStationAdsBean> update = DBHelper.checkIfUpdate(9000000001L, booth);
        // Both ads must be reported as updates, with distinct ids, and the batch insert must
        // succeed.
        assertEquals(2, update.size());
        assertTrue(update.get(0).id != update.get(1).id);
        assertTrue(DBHelper.insertBatchStationAds(update));
    }

    @Test
    public void anOperationPageReadsThePitFromTheCacheThatTheServersAnswerFilled() throws Exception {
        serve();
        long now = AdEngine.getInstance().getServerTime();
        // One valid ad for pit 5120. Its material is JSON inside a JSON string, so its quotes are
        // escaped once for JSON and again for Java.
        reply = "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":[{\"pitId\":5120,\"startTimestamp\":" + (now - 1000)
                + ",\"endTimestamp\":" + (now + 60000) + ",\"materialContentMapper\":\"{\\\"title\\\":\\\"Spring sale\\\"}\"}]}}";
        JsHybridOperationModule operation = new JsHybridOperationModule();
        // The page names its pit through operationCode.
        String pit = "{\"operationCode\":5120,\"bizName\":\"GuoGuo\"}";

        // Nothing is stored yet: the page gets an empty list, and the pit is asked for.
        assertEquals("[]", JSON.toJSONString(((Map) operation.queryPitDataWithCache(pit).get("data")).get("list")));
        // Polls the page's own query until the server's ad has been stored and can be read back.
        await(() -> !((List) ((Map) operation.queryData(pit).get("data")).get("list")).isEmpty());
        // The page's reads came from the database: the pit went out once, as the ads show request.
        assertEquals(asked.toString(), 1, asked.stream().filter(sent ->
                sent.startsWith("/mtop.milavan.nbnetflow.cnuser.ads.show/1.0") && sent.contains("\"pit\":5120")).count());

        // The stored ad, with its material's fields, answers the page at once.
        Map answer = operation.queryPitDataWithCache(pit);
        // The title comes from inside the stored material string, returned as a field of the list
        // entry.
        assertEquals("Spring sale", ((JSONArray) ((Map) answer.get("data")).get("list")).getJSONObject(0).getString("title"));
    }

    @Test
    public void anOperationPageIsAnsweredWhenItsPitQueryFailsAndWhenItSyncsAScene() throws Exception {
        serve();
        // Every request is answered with a business failure.
        reply = "{\"ret\":[\"FAIL_BIZ_NO_PIT::no such pit\"]}";
        JsHybridOperationModule operation = new JsHybridOperationModule();
        List<Map> answers = new CopyOnWriteArrayList<Map>();
        // Collects each answer the page is given; the wait ends at the first one.
        operation.queryPitDataFromServer("{\"pitId\":5121,\"bizName\":\"GuoGuo\"}", answers::add);
        await(() -> !answers.isEmpty());
        // The failure is answered exactly once, with success set to false.
        assertEquals(1, answers.size());
        assertEquals(Boolean.FALSE, answers.get(0).get("success"));

        operation.syncSceneInfo("{\"sceneId\":12,\"bizName\":\"GuoGuo\"}", answers::add);
        // No await comes before this check, so the scene sync must answer, with success true,
        // before it returns.
        assertEquals(2, answers.size());
        assertEquals(Boolean.TRUE, answers.get(1).get("success"));
    }

    @Test
    public void aSceneSyncTellsTheObserverOfEachPitInItsAnswer() throws Exception {
        serve();
        long now = AdEngine.getInstance().getServerTime();
        // Here the result is an object keyed by the pit id as a string, each key holding that
        // pit's list of ads.
        reply = "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":{\"6001\":[{\"pitId\":6001,\"startTimestamp\":" + (now - 1000)
                + ",\"endTimestamp\":" + (now + 60000) + ",\"materialContentMapper\":\"{\\\"title\\\":\\\"Coupon\\\"}\"}]}}}";
        List<String> heard = new CopyOnWriteArrayList<String>();
        // The listener is registered before the sync. A failure also ends the wait, but then the
        // title check below fails.
        AdEngine.getInstance().newQueryAdsInfoByPitIdWithJson(6001, new GetAdInfoJsonListener() {
            @Override
            public void notifyAdUpdate(String adJson) {
                heard.add(adJson);
            }

            @Override
            public void onFail(int type, int code, String message) {
                heard.add("fail " + message);
            }
        });
        AdRequest scene = new AdRequest();
        scene.scene = 12;
        scene.appName = "GuoGuo";
        AdEngine.getInstance().syncAdsInfo(scene);
        await(() -> !heard.isEmpty());

        assertEquals("Coupon", JSON.parseArray(heard.get(0)).getJSONObject(0).getString("title"));
        // The scene sync must go out as the preload request, version 1.1.
        assertTrue(asked.toString(), asked.toString().contains("/mtop.milavan.nbnetflow.offline.ad.preload/1.1{"));
    }

    @Test
    public void aServerErrorReachesTheListenerAsARequestFailure() throws Exception {
        serve();
        reply = "{\"ret\":[\"FAIL_BIZ_NO_PIT::no such pit\"]}";
        List<String> failures = new CopyOnWriteArrayList<String>();
        AdRequest request = new AdRequest();
        // The same pit number as the home pop-up query.
        request.pit = 1943;
        AdEngine.getInstance().getAdInfoByPitId(request, new GetAdInfoListener<HomePopupConfig>() {
            @Override
            public void notifyAdUpdate(List<HomePopupConfig> list) {
                // Any delivered list records "ads", which fails the comparison below.
                failures.add("ads");
            }

            @Override
            public void onFail(int type, int code, String message) {
                failures.add(type + "/" + code + "/" + message);
            }
        });
        await(() -> !failures.isEmpty());
        // The reply's "FAIL_BIZ_NO_PIT::no such pit" must arrive as type -1, code 60002, and the
        // message with its "::" turned into ";".
        assertEquals(Collections.singletonList("-1/60002/FAIL_BIZ_NO_PIT;no such pit"), failures);
    }

    @Test
    public void aGuidePopUpWhosePitQueryFailsIsToldThereIsNone() throws Exception {
        serve();
        reply = "{\"ret\":[\"FAIL_BIZ_NO_PIT::no such pit\"]}";
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The open-door guide asks for its pit (as JSON) only while notifications are off.
        shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        AtomicBoolean none = new AtomicBoolean();
        // The callback sets the flag only when the guide is told there is nothing to show.
        OpenDoorGuideBizMgr.getInstance().showOpenDoorGuide(home, () -> none.set(true));
        await(none::get);
        assertTrue(none.get());
        // The guide's request must have carried pit 2398.
        assertTrue(asked.toString(), asked.toString().contains("\"pit\":2398"));
    }

    private static void exposeThreadDone() throws InterruptedException {
        // Hands a countdown to ThreadHelper.runNamed under that thread name and waits up to 10
        // seconds. The assert fails if the countdown never runs.
        CountDownLatch done = new CountDownLatch(1);
        ThreadHelper.runNamed("ExposeAdsResponseHelper", done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private static int storedShows() {
        try {
            // Reads at most 10 stored show records. A checked exception is wrapped because this
            // method is called inside a BooleanSupplier lambda, which cannot throw one.
            return DBHelper.getAdUTDataFromDBLimit(10).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void showAtStation(long planId) {
        // Only the plan id is set, and it marks the show in the request body.
        StationAdExpose show = new StationAdExpose();
        show.planId = planId;
        AdEngine.getInstance().reportStationExpose(show);
    }

    @Test
    public void aStoredStationShowIsSentAgainOnceWhileItsResendIsUnderWay() throws Exception {
        serve();
        // Keeps the resend's answer waiting until the finally block releases it.
        CountDownLatch resendAnswered = new CountDownLatch(1);
        List<String> firstShowSent = new CopyOnWriteArrayList<String>();
        // Replaces the dispatcher set by serve(). Requests whose body contains 90001 are counted
        // in firstShowSent.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String body = request.getBody().readUtf8();
                if (body.contains("90001")) {
                    firstShowSent.add(body);
                    // The first send of 90001 is answered with a timeout failure. Any later send
                    // waits on the latch for up to 10 seconds before success.
                    if (firstShowSent.size() == 1) {
                        return new MockResponse().setBody("{\"ret\":[\"FAIL_SYS_SERVICE_TIMEOUT::busy\"]}");
                    }
                    resendAnswered.await(10, TimeUnit.SECONDS);
                }
                // Requests for the other shows are recorded and answered with success at once.
                asked.add(body);
                return new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}");
            }
        });
        try {
            // The first show fails and is stored; the next one that goes out sends it again.
            showAtStation(90001);
            // Waits for the failed show to be stored.
            await(() -> storedShows() == 1);
            showAtStation(90002);
            // Sending show 90002 triggers a resend of 90001, which then blocks in the dispatcher.
            await(() -> firstShowSent.size() == 2);
            exposeThreadDone();
            // Another show goes out while that resend waits for its answer.
            showAtStation(90003);
            // Gives a third send of 90001 two seconds to appear; the loop ends early only if it
            // does.
            long deadline = System.currentTimeMillis() + 2000;
            while (firstShowSent.size() < 3 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Show 90003 must have gone out while 90001 was sent only twice.
            assertTrue(asked.toString(), asked.stream().anyMatch(sent -> sent.contains("90003")));
            assertEquals(2, firstShowSent.size());
        } finally {
            // Releasing the latch here frees the server thread blocked in dispatch even when an
            // assertion above fails.
            resendAnswered.countDown();
        }
        // Once answered, the resent show is no longer stored.
        await(() -> storedShows() == 0);
        // Once the resend is answered with success, its stored record must be gone.
        assertEquals(0, storedShows());
    }
}
