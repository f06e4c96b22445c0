/*
 * Robolectric tests of the home pop-up managers. Most tests install SlotService into the ad
 * engine, call a manager and drain the main looper, then check which fragment or dialog exists,
 * what feedback was recorded and whether the no-popup callback fired. noPopup is an instance
 * field, so it starts false in every test. The first test instead opens the real home screen
 * against a MockWebServer gateway and waits for the exposure report. After each test,
 * restoreService puts a new AdServiceImpl back into the ad engine, clears the gateway property and
 * shuts the server down.
 */
package com.milavan.wireless.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.milavan.wireless.components.init.Initscheduler.initjob.ImageAdapterInitJob;
import com.milavan.wireless.homepage.view.activity.HomepageActivity;
import com.milavan.wireless.popup.entity.HomePopupConfig;
import com.milavan.wireless.popup.view.PopupDialog;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdServiceImpl;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PushGuideDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The home pop-up: what the ad slot answers decides which dialog shows. */
@RunWith(RobolectricTestRunner.class)
public class PopupBizMgrTest {

    /** An ad service that answers the pop-up slot with the test's own ads and records feedback. */
    private static class SlotService extends AdServiceImpl {
        /**
         * Ads handed to every pop-up slot listener; null and empty lists cover the no-ad cases.
         */
        final List<HomePopupConfig> ads;
        /**
         * Feedback entries written as type:utArgs, in call order.
         */
        final List<String> feedback = new ArrayList<String>();
        /**
         * Raw JSON handed to JSON listeners at once; the push guide tests set it before each
         * request.
         */
        String json;
        /**
         * The pit of the latest request of either kind.
         */
        long askedPit;

        SlotService(List<HomePopupConfig> ads) {
            this.ads = ads;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object getAdInfoByPitId(AdRequest request, GetAdInfoListener<? extends BaseAdsBean> listener, boolean useCache) {
            askedPit = request.pit;
            // The answer comes later on the main thread, as a server's does.
            new Handler(Looper.getMainLooper()).post(() -> ((GetAdInfoListener<HomePopupConfig>) listener).notifyAdUpdate(ads));
            return null;
        }

        @Override
        public String getAdInfoByPitIdWithJson(AdRequest request, GetAdInfoJsonListener listener, boolean useCache) {
            askedPit = request.pit;
            // Unlike the pit-id call, the JSON answer reaches the listener before this method
            // returns.
            listener.notifyAdUpdate(json);
            return null;
        }

        @Override
        public void userFeedback(String utArgs, String reason, String feedbackType, String pageName, String isMilavan) {
            feedback.add(feedbackType + ":" + utArgs);
        }
    }

    /**
     * Built per test instance, so each test has its own activity and fragment manager.
     */
    private final FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private boolean noPopup;

    private final MockWebServer server = new MockWebServer();

    @After
    public void restoreService() throws Exception {
        AdEngine.getInstance().setAdService(new AdServiceImpl());
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    /**
     * Installs a service answering with the given ads, requests the pop-up with a callback that
     * sets noPopup, then drains the looper so the posted answer is handled before this returns.
     */
    private SlotService answer(List<HomePopupConfig> ads) {
        SlotService service = new SlotService(ads);
        AdEngine.getInstance().setAdService(service);
        PopupBizMgr.getInstance().requestPopup(home, new PopupBizMgr.NoPopupCallBack() {
            @Override
            public void noPopupData() {
                noPopup = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /**
     * Config with the given type and download link; adUtArgs is ut- plus the type, for example
     * ut-4.
     */
    private static HomePopupConfig popup(String type, String downloadUrl) {
        HomePopupConfig config = new HomePopupConfig();
        config.type = type;
        config.downloadUrl = downloadUrl;
        config.adUtArgs = "ut-" + type;
        return config;
    }

    @Test
    public void theHomeScreenShowsTheMarketingAdOfItsPopupSlotAndReportsItsExposure() throws Exception {
        // The ad server answers the pop-up slot with a marketing ad, every other call with nothing.
        // Notifications are on, so the open-door and push guides pass on to the home pop-up.
        List<JSONObject> asked = new CopyOnWriteArrayList<JSONObject>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request body is parsed and kept in order, so the exposure call can be
                // found after the screen settles.
                JSONObject sent = JSON.parseObject(request.getBody().readUtf8());
                asked.add(sent);
                // Only a body naming pit 1943 gets an ad: type 1 inside a nested JSON string, with
                // ut-1 as its utArgs; every other call gets empty data.
                String data = sent.toJSONString().contains("\"pit\":1943")
                        ? "{\"result\":[{\"pitId\":1943,\"adUtArgs\":\"ut-1\",\"materialContentMapper\":\"{\\\"type\\\":\\\"1\\\"}\"}]}" : "{}";
                return new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
            }
        });
        server.start();
        // Set before the home screen starts, so all of its requests reach this server.
        System.setProperty("mtop.gateway", server.url("/").toString());
        // Fresco's loader needs a native library folder, which Robolectric leaves unset; the cache
        // dir fills it before the image init job runs.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        new ImageAdapterInitJob().execute("ImageAdapter");
        // The home link, limited to the app's package, opens the home screen as the router would.
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page_oversea"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        HomepageActivity screen = Robolectric.buildActivity(HomepageActivity.class, route).setup().get();
        String expose = "mtop.milavan.nbnetflow.reply.cnuser.expose.mreply";
        // Polls for up to 10 s until a recorded request names the exposure API; the loop ends
        // without failing, leaving a miss to the assertions.
        long deadline = System.currentTimeMillis() + 10000;
        while (!asked.toString().contains(expose) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("popup") instanceof PopupDialog);
        JSONObject exposed = null;
        // Keeps the last request whose api field is the exposure API.
        for (JSONObject sent : asked) {
            exposed = expose.equals(sent.getString("api")) ? sent : exposed;
        }
        // The exposure reports the shown ad's utArgs as a one-item list, so ut-1 arrives
        // serialised as a JSON array.
        assertEquals("[\"ut-1\"]", exposed.getJSONObject("data").getString("utArgsList"));
    }

    @Test
    public void anUpdateWithoutADownloadLinkShowsNothingAndNoAdTellsTheCaller() {
        // Type 4 with an empty download link: no update fragment, no feedback, and no no-popup
        // signal either.
        SlotService service = answer(Collections.singletonList(popup("4", "")));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("update"));
        assertTrue(service.feedback.isEmpty());
        assertTrue(!noPopup);

        // A null ad list makes the manager call noPopupData.
        answer(null);
        assertTrue(noPopup);
    }

    @Test
    public void anEmptyAnswerOfTheSlotTellsTheCallerThereIsNoPopup() {
        // An empty list is treated the same way as null.
        answer(Collections.<HomePopupConfig>emptyList());
        assertTrue(noPopup);
    }

    @Test
    public void withNotificationsOffAPushGuideWithAPictureIsShownAndOneWithoutIsNot() {
        // Notifications are off, which is the case in which the push guide gets considered.
        shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        SlotService service = new SlotService(null);
        AdEngine.getInstance().setAdService(service);
        PopupBizMgr.NoPopupCallBack callback = new PopupBizMgr.NoPopupCallBack() {
            @Override
            public void noPopupData() {
                noPopup = true;
            }
        };

        // A push ad without pictureUrl: no guide is shown and the caller is told there is no
        // pop-up, before requestPushGuide returns.
        service.json = "[{\"adUtArgs\":\"ut-push\"}]";
        PushGuideBizMgr.getInstance().requestPushGuide(home, callback);
        assertTrue(noPopup);

        noPopup = false;
        // With a picture, the guide is requested from pit 2036, shown as a PushGuideDialog, and
        // reported once as SHOW feedback, and the callback stays silent.
        service.json = "[{\"adUtArgs\":\"ut-push\",\"pictureUrl\":\"https://img.example/push.png\"}]";
        PushGuideBizMgr.getInstance().requestPushGuide(home, callback);
        assertEquals(2036, service.askedPit);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PushGuideDialog);
        assertEquals(Collections.singletonList("SHOW:ut-push"), service.feedback);
        assertTrue(!noPopup);
    }
}
