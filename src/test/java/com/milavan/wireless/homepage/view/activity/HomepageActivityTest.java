/*
 * Starts HomepageActivity through its deep-link routes in Robolectric and checks the tab a link
 * opens, the consent dialog, and the pickup, door and promotion flows that a link or a sign-in
 * triggers. Every gateway call goes to a MockWebServer set up before each test. A test puts
 * answers keyed by API name into answers, and the bodies of requests that matched a key go into
 * asked in arrival order, so asked.get(0) is the first answered call. Replies arrive on the
 * server's thread, so tests poll with waitFor, which idles the main looper between sleeps. The
 * teardown clears the login, the gateway property and the stored consent flags, so each test
 * starts as a first launch.
 */
package com.milavan.wireless.homepage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;
import com.milavan.commonlibrary.navigation.NavigationView;
import com.milavan.wireless.WelcomeActivity;
import com.milavan.wireless.components.init.Initscheduler.initjob.ImageAdapterInitJob;
import com.milavan.wireless.core.R;
import com.milavan.wireless.homepage.view.fragment.BizPersonalCenterCubxJsFragment;
import com.milavan.wireless.homepagev2.HomepageFragment;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.SimpleLaunchSP;
import com.milavan.wireless.widget.view.CnintlPickupMultiStationDialog;
import com.milavan.wireless.widget.view.OpenDoorResultDialog;
import com.milavan.wireless.widget.view.PickupDxDialog;
import com.milavan.wireless.widget.view.PrivacyProtectDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The home screen: reached from the launcher through its route, with its bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomepageActivityTest {

    /**
     * A new server per test instance; gateway starts it and firstLaunchAgain shuts it down.
     */
    private final MockWebServer server = new MockWebServer();
    /** A test's answers by API; the requests that got them. */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<String> asked = new CopyOnWriteArrayList<>();

    /** The home's mtop calls (message tips, pop-ups, the home data) are answered with no content. */
    @Before
    public void gateway() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The first key found inside the path wins, and the map's order is not fixed, so
                // keys must not overlap within one request path.
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (request.getPath().contains(answer.getKey())) {
                        // Only answered requests are recorded, so indexes in asked count answered
                        // calls and skip the home's other traffic.
                        asked.add(request.getBody().readUtf8());
                        return new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":" + answer.getValue() + "}");
                    }
                }
                // Every other call succeeds with empty data, so the home's start calls do not
                // fail.
                return new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}");
            }
        });
        server.start();
        // Points the home's gateway calls at this server's /gw path.
        System.setProperty("mtop.gateway", server.url("/gw").toString());
    }

    @Before
    public void imageLoader() {
        // The start's image init job: the screen's guide image is a Fresco view, and Fresco reads
        // the native library folder that a device gives every app and Robolectric does not.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // Must run after the native library folder is set above, since the init reads it.
        new ImageAdapterInitJob().execute("ImageAdapter");
    }

    @After
    public void firstLaunchAgain() {
        AccountManager.getInstance().setLoginInfo(null);
        System.clearProperty("mtop.gateway");
        // shutdown can throw IOException; ignoring it keeps the remaining resets running.
        try {
            server.shutdown();
        } catch (java.io.IOException ignored) {
        }
        // Resets both consent flags and the area-language confirmation to false, so the next test
        // starts without stored consent.
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP, false);
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP_START_UP, false);
        SharedPreUtils.getInstance().saveStorage(SharedPreUtils.USER_CONFIRM_AREA_LANGUAGE, false);
    }

    /**
     * Checks that the intent resolves to HomepageActivity through the manifest before building it,
     * so a route that points elsewhere fails here.
     */
    private static HomepageActivity start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(HomepageActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(HomepageActivity.class, intent).setup().get();
    }

    @Test
    public void theLauncherOpensTheHomeScreenWithItsTabs() {
        // With consent and the area-language choice stored, the welcome screen forwards to the
        // home route and the home asks for nothing.
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP, true);
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP_START_UP, true);
        SharedPreUtils.getInstance().saveStorage(SharedPreUtils.USER_CONFIRM_AREA_LANGUAGE, true);
        Application app = RuntimeEnvironment.getApplication();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Reads the intent the welcome screen started without launching it; start then runs it as
        // a new home.
        Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
        assertEquals(Uri.parse("guoguo://go/home_page_oversea"), next.getData());

        HomepageActivity home = start(next);

        assertFalse(home.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrivacyProtectDialog);
        NavigationView bar = home.findViewById(R.id.navigation_tab_view);
        // The home tab must be the selected one, and the bar must also hold the my tab.
        assertTrue(bar.getTargetTabView("cnintl_home_page").isSelected());
        assertNotNull(bar.getTargetTabView("cnintl_my_tab"));
        // mTabKey holds the tab the home settled on.
        assertEquals("cnintl_home_page", home.mTabKey);
        // The home tab shows the package list of the home fragment that the tab proxy picked.
        assertTrue(home.getCurrentFragment() instanceof HomepageFragment);
        RecyclerView list = home.getCurrentFragment().getView().findViewById(R.id.message_recycle_view);
        assertNotNull(list.getAdapter());
    }

    @Test
    public void theTabOfTheLinkIsOpenedOnlyWhenTheBarHasIt() {
        Intent mine = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page_oversea?tab=cnintl_my_tab"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        HomepageActivity my = start(mine);
        // No consent stored: the home asks for it first.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyProtectDialog);
        // The tab named in the link's tab parameter is the one opened.
        assertEquals("cnintl_my_tab", my.mTabKey);
        assertTrue(my.getCurrentFragment() instanceof BizPersonalCenterCubxJsFragment);

        // The inner route resolves to the same activity; a tab the bar does not have leaves the
        // home on cnintl_home_page.
        Intent unknown = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page_oversea_inner?tab=no_such_tab"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals("cnintl_home_page", start(unknown).mTabKey);
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about five seconds, idling the main looper each
     * round so replies handled there run; on timeout it returns without failing and leaves the
     * verdict to the assertions after it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aStationsCodeOpensTheHomeOnThePickupCardOfThatStation() throws Exception {
        // A scan answer holding one package confirm card, which the home shows as a
        // PickupDxDialog.
        answers.put("mtop.milavan.gpu.wait.pickup.scan.cn", "{\"model\":{\"dataList\":[{\"type\":\"cnintl_pickup_package_confirm\","
                + "\"bizData\":{\"packageCardResp\":{\"packageItemInfoList\":[{\"mailNo\":\"LP7\"}]}}}]}}");
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page_oversea?needRequestScanPickup=true&stationId=ST7"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PickupDxDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The scan call is the first answered one, and its body carries the link's stationId ST7.
        assertTrue(asked.get(0), asked.get(0).contains("\"stationId\":\"ST7\""));
    }

    @Test
    public void aCodeOfSeveralStationsOffersThemAndConfirmOpensThePreselectedOnesPickup() throws Exception {
        // A multi-station answer with two stations, SB marked selected.
        answers.put("mtop.milavan.gpu.wait.pickup.scan.cn", "{\"model\":{\"dataList\":[{\"type\":\"cnintl_pickup_multi_station\","
                + "\"bizData\":{\"stationListResp\":{\"stationInfoList\":[{\"stationId\":\"SA\",\"stationName\":\"North\"},"
                + "{\"stationId\":\"SB\",\"stationName\":\"South\",\"selected\":true}]}}}]}}");
        // The confirm step's overlay call needs an answer so that it is recorded in asked.
        answers.put("mtop.milavan.gpu.wait.pickup.overlay.cn", "{}");
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page_oversea?needRequestScanPickup=true"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CnintlPickupMultiStationDialog);
        // Confirming without choosing keeps the preselected station.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // Waits for the second answered call, the overlay request that confirm sends.
        waitFor(() -> asked.size() > 1);
        // The link has no stationId, so the scan request carries "0" in its place.
        assertTrue(asked.get(0), asked.get(0).contains("\"stationId\":\"0\""));
        assertTrue(asked.get(1), asked.get(1).contains("\"stationId\":\"SB\""));
    }

    @Test
    public void aOneKeyPickupLinkWithAStationAsksForThatStationsPickupOverlay() throws Exception {
        answers.put("mtop.milavan.gpu.wait.pickup.overlay.cn", "{}");
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page_oversea?needRequestOneKeyPickup=true&stationId=ST3"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));

        waitFor(() -> !asked.isEmpty());
        // Asserted again because waitFor does not fail on timeout.
        assertFalse(asked.isEmpty());
        assertTrue(asked.get(0), asked.get(0).contains("\"stationId\":\"ST3\""));
    }

    @Test
    public void aStationDoorCodeOpensTheDoorAndTheHomeShowsTheResult() throws Exception {
        answers.put("mtop.milavan.gpu.station.door.open.cn", "{}");
        HomepageActivity home = start(new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page_oversea?od=true&i=ST5&d=TOKEN5"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OpenDoorResultDialog);
        // The door request carries the link's ST5 as stationId and TOKEN5 in its body.
        assertTrue(asked.get(0), asked.get(0).contains("\"stationId\":\"ST5\"") && asked.get(0).contains("TOKEN5"));
        // An empty answer with a success ret is enough for the dialog to show the success text.
        assertEquals(home.getString(R.string.open_door_success_text),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tips_view)).getText().toString());
    }

    @Test
    public void aSignedInHomeShowsTheAreasPromotionTipUntilItIsClosed() throws Exception {
        answers.put("mtop.milavan.global.cngcf.app.indexPromotionInfo", "{\"result\":{\"dataList\":[{\"bizData\":{\"items\":"
                + "[{\"text\":\"Free delivery this week\",\"bizId\":\"B1\",\"link\":\"guoguo://go/all_package\"}]}}]}}");
        // An account session makes the home signed in; firstLaunchAgain clears it again.
        SwitchCompanyResult account = new SwitchCompanyResult();
        account.setSessionId("cn-sid-9");
        account.setCnAccountId(9L);
        AccountManager.getInstance().setLoginInfo(account);

        HomepageActivity home = start(new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page_oversea"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        View tip = home.findViewById(R.id.bottom_tip_layout);
        // The tip becomes visible only after the promotion reply is handled, so the test polls for
        // it.
        waitFor(() -> tip.getVisibility() == View.VISIBLE);

        assertEquals("Free delivery this week", ((TextView) home.findViewById(R.id.bottom_tip_content)).getText().toString());
        // The promotion request names the home index as its trigger point.
        assertTrue(asked.get(0), asked.get(0).contains("\"triggerPoint\":\"INDEX\""));
        home.findViewById(R.id.bottom_tip_close).performClick();
        // Closing hides the tip at once, with no looper run needed.
        assertEquals(View.GONE, tip.getVisibility());
    }
}
