package com.milavan.wireless.homepage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.milavan.commonlibrary.navigation.NavigationView;
import com.milavan.wireless.WelcomeActivity;
import com.milavan.wireless.components.init.Initscheduler.initjob.ImageAdapterInitJob;
import com.milavan.wireless.core.R;
import com.milavan.wireless.homepage.view.fragment.BizPersonalCenterCubxJsFragment;
import com.milavan.wireless.homepagev2.HomepageFragment;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.SimpleLaunchSP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The home screen: reached from the launcher through its route, with its bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomepageActivityTest {

    private final MockWebServer server = new MockWebServer();

    /** The home's mtop calls (message tips, pop-ups, the home data) are answered with no content. */
    @Before
    public void gateway() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}");
            }
        });
        server.start();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
    }

    @Before
    public void imageLoader() {
        // The start's image init job: the screen's guide image is a Fresco view, and Fresco reads
        // the native library folder that a device gives every app and Robolectric does not.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        new ImageAdapterInitJob().execute("ImageAdapter");
    }

    @After
    public void firstLaunchAgain() {
        System.clearProperty("mtop.gateway");
        try {
            server.shutdown();
        } catch (java.io.IOException ignored) {
        }
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP, false);
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP_START_UP, false);
        SharedPreUtils.getInstance().saveStorage(SharedPreUtils.USER_CONFIRM_AREA_LANGUAGE, false);
    }

    private static HomepageActivity start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(HomepageActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(HomepageActivity.class, intent).setup().get();
    }

    @Test
    public void theLauncherOpensTheHomeScreenWithItsTabs() {
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP, true);
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP_START_UP, true);
        SharedPreUtils.getInstance().saveStorage(SharedPreUtils.USER_CONFIRM_AREA_LANGUAGE, true);
        Application app = RuntimeEnvironment.getApplication();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
        assertEquals(Uri.parse("guoguo://go/home_page_oversea"), next.getData());

        HomepageActivity home = start(next);

        assertFalse(home.isFinishing());
        NavigationView bar = home.findViewById(R.id.navigation_tab_view);
        assertTrue(bar.getTargetTabView("cnintl_home_page").isSelected());
        assertNotNull(bar.getTargetTabView("cnintl_my_tab"));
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
        assertEquals("cnintl_my_tab", my.mTabKey);
        assertTrue(my.getCurrentFragment() instanceof BizPersonalCenterCubxJsFragment);

        Intent unknown = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page_oversea_inner?tab=no_such_tab"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals("cnintl_home_page", start(unknown).mTabKey);
    }
}
