/*
 * Drives the global home screen in Robolectric with a signed-in user and checks what its home and
 * my tabs show and which guides and dialogs it opens. Each test starts the home through startHome,
 * which resolves the home's route to the activity, runs it to resumed and idles the main looper.
 * The one controller kept in the field is set by that start and torn down after the test. The
 * sign-in, account session, tab proxy and gateway property are process-wide, so signedIn sets them
 * before each test and signedOut clears them after it. Tests that need network replies point the
 * gateway property at a MockWebServer.
 */
package com.milavan.wireless.global.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.milavan.cnintl.biz_global.R;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.global.main.fragment.home.view.widget.GlobalHomeTodoChoseStationDialog;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;
import com.milavan.commonlibrary.navigation.NavigationView;
import com.milavan.commonlibrary.navigation.proxy.NavigationProxyManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.global.identity_code.IdentityCodeGuideShowDialog;
import com.milavan.wireless.components.dx.DxInstanceManager;
import com.milavan.wireless.components.init.Initscheduler.initjob.ImageAdapterInitJob;
import com.milavan.wireless.global.main.fragment.home.GlobalHomepageFragment;
import com.milavan.wireless.global.main.fragment.home.guide.KingKongeGuideShowDialog;
import com.milavan.wireless.global.main.fragment.home.view.GlobalHomepagePackageAnchorItemGlobal;
import com.milavan.wireless.global.main.fragment.personal.GlobalPersonalFragment;
import com.milavan.wireless.global.view.GlobalPopupDialog;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.login4android.Login;

import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The global site's home starts with its bottom navigation, and its proxy puts the package home
 * in the home tab, which shows the signed-in user's last package list and the shortcut guide, and
 * the personal page in the "my" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalHomePageActivityTest {
    /**
     * Set by startHome; signedOut drives this controller through pause, stop and destroy, so every
     * test has to start the home through startHome.
     */
    private ActivityController<GlobalHomePageActivity> controller;

    @Before
    public void signedIn() {
        // The start's image init job (the pull-refresh header is a Fresco view); Fresco reads the
        // native library folder that a device gives every app and Robolectric does not.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // Must run after the native library folder is set above, since the init reads it.
        new ImageAdapterInitJob().execute("ImageAdapter");
        // Signs in as u-8 and gives RuntimeUtils the same id, so keys built from the user id, such
        // as the cached render data key ending in _u-8, belong to this user.
        Login.signIn("u-8", "ann", "sid-8");
        RuntimeUtils.getInstance().setUserId("u-8");
        // The account session that the member login leaves.
        SwitchCompanyResult account = new SwitchCompanyResult();
        account.setSessionId("cn-sid-8");
        account.setCnAccountId(8L);
        AccountManager.getInstance().setLoginInfo(account);
    }

    @After
    public void signedOut() {
        // The home's fragments listen on the process-wide event bus until they are destroyed.
        controller.pause().stop().destroy();
        // The session, user and tab proxy are process-wide: leave none to the next test.
        AccountManager.getInstance().setLoginInfo(null);
        RuntimeUtils.getInstance().setUserId(null);
        Login.logout(RuntimeEnvironment.getApplication());
        NavigationProxyManager.getInstance().setProxy(null);
        // Clears the gateway property that the network tests set, so no later test calls a server
        // that has been shut down.
        System.clearProperty("mtop.gateway");
    }

    /**
     * Returns the started home once its start work has run, failing at once if the route resolves
     * elsewhere, if the home finished itself or if the home tab's fragment is not the package
     * home.
     */
    private GlobalHomePageActivity startHome() {
        // The global home's route, as the global-business service names it.
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse(ServiceLocator.INSTANCE.getGlobalHomeActivityRouterUrl()));
        // Limiting the intent to the app's own package keeps resolution to this app's manifest, so
        // the assertion below checks the app's own route entry.
        route.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(GlobalHomePageActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(route, 0).activityInfo.name);
        // setup runs create, start, post-create and resume and makes the activity visible.
        controller = Robolectric.buildActivity(GlobalHomePageActivity.class, route).setup();
        GlobalHomePageActivity home = controller.get();
        // Runs work the start posted to the main looper, such as fragment transactions, before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the home closed on a start error", home.isFinishing());
        assertTrue(home.getCurrentFragment() instanceof GlobalHomepageFragment);
        return home;
    }

    @Test
    public void aWaitingPickupCardWithTwoStationsOpensTheStationChooser() {
        GlobalHomePageActivity home = startHome();
        // The waiting-pickup card the page script hands the home (swapTodoRenderData).
        DynamicCellInfo todo = JSON.parseObject("{\"tag\":\"cnintl_homepage_v2_waiting_pickup\",\"render\":{\"type\":\"NATIVE\"},"
                + "\"data\":{\"bizData\":{\"listData\":[{\"title\":\"Station A\"},{\"title\":\"Station B\"}]}}}", DynamicCellInfo.class);
        ((GlobalHomepageFragment) home.getCurrentFragment()).swapTodoData(todo);

        // The two listData entries give the card two stations; the test checks that clicking the
        // first opens the station chooser dialog.
        RecyclerView stations = home.findViewById(R.id.pickup_view).findViewById(R.id.viewPager);
        // Forces a layout pass at a 1080 by 1920 pixel size so the list creates its child views;
        // without it getChildAt(0) can return null.
        stations.measure(0, 0);
        stations.layout(0, 0, 1080, 1920);
        stations.getChildAt(0).performClick();
        // Lets the click's fragment transaction commit before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(GlobalHomeTodoChoseStationDialog.TAG));
    }

    @Test
    public void theHomeTabShowsTheSavedPackageList() {
        // What the page script last handed the home for this user.
        SharedPreUtils.getInstance().saveStorage("GLOBAL_HOMEPAGE_RENDER_DATA_CACHE_KEY_u-8",
                "{\"data\":{\"items\":[{\"render\":{\"id\":\"anchor\",\"type\":\"NATIVE\",\"protocol\":{\"componentType\":\"cnintl_homepage_v2_anchor\"}},"
                        + "\"data\":{\"bizData\":[{\"text\":\"To pick up\",\"startIndex\":1,\"endIndex\":3,\"enable\":true}]}}]}}");

        // The cache is written before the start, since the home reads it while starting; the key
        // ends with the signed-in id u-8.
        GlobalHomePageActivity home = startHome();

        assertNotNull(home.findViewById(R.id.navigation_tab_view));
        RecyclerView list = (RecyclerView) home.findViewById(R.id.message_recycle_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The single cached item is a native anchor component, so the first row must be the anchor
        // item view.
        assertTrue(list.getChildAt(0) instanceof GlobalHomepagePackageAnchorItemGlobal);
    }

    @Test
    public void theMyTabShowsTheGlobalPersonalPage() throws Exception {
        GlobalHomePageActivity home = startHome();
        // The page's protocol server answers an error; the page falls back to what it has.
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request, whatever its API, gets an error ret with no data.
                return new MockResponse().setBody("{\"ret\":[\"404::no such page\"]}");
            }
        });
        server.start();
        // Set after the home has started, so the my tab's page calls that follow the switch go to
        // this server.
        System.setProperty("mtop.gateway", server.url("/gw").toString());

        ((NavigationView) home.findViewById(R.id.navigation_tab_view)).changeTabByHand("cnintl_my_tab");
        // Commits the tab switch's fragment transaction before the current fragment is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(home.getCurrentFragment() instanceof GlobalPersonalFragment);
        // The personal page receives its scene name through its fragment arguments; the value is
        // pinned exactly.
        assertEquals("pegasus_3438725", home.getCurrentFragment().getArguments().getString("sceneName"));
        assertNotNull(home.getCurrentFragment().getView());
        // Let the page's answers arrive before the server goes.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        server.shutdown();
    }

    @Test
    public void theShortcutGuideShowsOnceNextToTheFirstShortcut() {
        GlobalHomePageActivity home = startHome();
        // The home template's shortcut grid, as its render leaves it.
        DXRootView root = new DXRootView(home);
        DXWidgetNode page = new DXWidgetNode();
        DXWidgetNode kingkong = new DXWidgetNode();
        kingkong.setUserId("global_homepage_kingkong");
        page.addChild(kingkong);
        root.setExpandWidgetNode(page);
        // The page node gets a runtime context bound to the activity and root; the grid node is
        // then rendered and added to the content view so it has a real view on screen.
        page.setDXRuntimeContext(new DXRuntimeContext(home, null, root, page, null));
        ((android.view.ViewGroup) home.findViewById(android.R.id.content)).addView(kingkong.render(home));
        // The event is sent with a context whose widget node is the grid node itself.
        DXRuntimeContext context = new DXRuntimeContext(home, null, root, kingkong, null);

        // handleEvent returns true only when the homepage manager handled the event.
        assertTrue(DxInstanceManager.getInstance().getDxManager(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE)
                .handleEvent("cnintlGlobalKingkongIfShowGuide", null, null, context));
        // The guide is shown through a fragment transaction, which commits only when the looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("KingKongeGuideShowDialog") instanceof KingKongeGuideShowDialog);
        // The stored shown flag is what keeps the guide from showing a second time.
        assertTrue(SharedPreUtils.getInstance().getBooleanStorage("SP_KEY_KINGKONG_GUIDE_HAVE_SHOWN", false));
    }

    @Test
    public void theShortcutGuideCountdownEndsQuietlyWhenTheHomeIsRecreatedDuringIt() {
        GlobalHomePageActivity home = startHome();
        // Shows the guide directly, without the event, so its countdown starts.
        KingKongeGuideShowDialog.showOptionDialog(home.getSupportFragmentManager(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // A rotation in the guide's three seconds: the old guide's countdown must not outlive it.
        controller.recreate();
        // Runs three seconds of delayed work after the recreate, so the old guide's countdown
        // fires against a destroyed home; anything it throws fails the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // controller.get now returns the recreated activity, which must again show the package
        // home.
        assertTrue(controller.get().getCurrentFragment() instanceof GlobalHomepageFragment);
    }

    @Test
    public void theHomeShowsThePulledPopupWhenNoAdAnswersAndReportsItsExposure() throws Exception {
        // The pop-up server answers a pop-up; the home's other calls get nothing.
        final List<String> requests = new CopyOnWriteArrayList<String>();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // For a path like /gw/<api>/..., splitting on slashes gives an empty string, gw
                // and then the API name at index 2.
                String api = request.getPath().split("/")[2];
                requests.add(api + " " + request.getBody().readUtf8());
                // Only the pull-pop API gets a pop-up, with type 1, code spring and an action
                // link; every other API gets an empty result list.
                String data = api.equals("mtop.milavan.global.app.homepage.pull.pop")
                        ? "{\"type\":\"1\",\"code\":\"spring\",\"actionUrl\":\"guoguo://go/sale\"}" : "{\"result\":[]}";
                return new MockResponse().setBody("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
            }
        });
        server.start();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        // The server is shut down in finally, so a failed assertion does not leave it running.
        try {
            GlobalHomePageActivity home = startHome();
            Fragment shown = null;
            String touch = "";
            // Polls up to 200 times at 25 ms, about five seconds, stopping early once both the
            // pop-up fragment and a touch report have appeared.
            for (int i = 0; i < 200 && (shown == null || touch.isEmpty()); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                shown = home.getSupportFragmentManager().findFragmentByTag("popup");
                // The list is rescanned each round and the last report.touch request wins; the
                // trailing space in the prefix keeps longer API names from matching.
                for (String request : requests) {
                    if (request.startsWith("mtop.milavan.global.app.homepage.report.touch ")) {
                        touch = request;
                    }
                }
            }
            assertTrue("no pop-up shown", shown instanceof GlobalPopupDialog);
            // The recorded report is the failure message, so a failing run shows what was sent; it
            // must name the pop-up's code and an exposure.
            assertTrue(touch, touch.contains("spring") && touch.contains("exposure"));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void theIdentityGuideAPageAsksForShowsOnTheHomeAndUnlocksAfterItsCountdown() {
        // Asked for before the home starts, so the guide request is already pending when the home
        // comes up.
        ComponentAction.Companion.obtainBuilder("IdentityCodeComponent").setActionName("showNewUserGuide").build().doAction();
        GlobalHomePageActivity home = startHome();
        // Runs 100 ms of posted and delayed work, in which the guide is added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        IdentityCodeGuideShowDialog guide = (IdentityCodeGuideShowDialog) home.getSupportFragmentManager()
                .findFragmentByTag("IdentityCodeFunctionShowDialog");
        View confirm = guide.getView().findViewById(R.id.confirm_layout);
        // The confirm area stays unclickable while the guide's countdown runs; three seconds of
        // looper time unlock it.
        assertFalse(confirm.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(confirm.isClickable());
        confirm.performClick();
        // Dismissal goes through the fragment manager, so the looper runs before the tag is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("IdentityCodeFunctionShowDialog"));
    }
}
