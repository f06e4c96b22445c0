/*
 * Robolectric tests that an outside web link resolves to the app-link entry activity, which then
 * routes it on. open builds a browsable view intent limited to the app's package, asserts that the
 * package manager picks the entry activity, and starts that activity; each test then reads the
 * next intent it started. The privacy-agreement flag and the home remote config are reset before
 * and after every test, so the tests don't depend on their order.
 */
package com.milavan.wireless.thirdroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.SimpleLaunchSP;
import com.taobao.orange.OrangeConfig;

import java.net.URLEncoder;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** An outside link opens the app through its app-link entry, which hands it on to the router. */
@RunWith(RobolectricTestRunner.class)
public class AppLinksOpenUrlActivityTest {

    /**
     * Runs both before and after each test: agreement not accepted, home config emptied.
     */
    @Before
    @After
    public void firstLaunch() {
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP, false);
        OrangeConfig.getInstance().updateConfigs("home", Collections.<String, String>emptyMap());
    }

    private static Activity open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        // Resolving through the manifest checks that the link's filter matches before the activity
        // is built directly.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(AppLinksOpenUrlActivity.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(AppLinksOpenUrlActivity.class, intent).setup().get();
    }

    @Test
    public void beforeTheAgreementTheLinkWaitsOnTheWelcomeScreen() {
        // Before the agreement the link is held back: the welcome route opens with the original
        // link in outer_data_string, and the entry finishes.
        Activity entry = open("https://milavan.com/parcel?id=7");

        Intent next = Shadows.shadowOf(entry).getNextStartedActivity();
        assertEquals("guoguo://go/welcome_oversea", next.getDataString());
        assertEquals("https://milavan.com/parcel?id=7", next.getStringExtra("outer_data_string"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void afterTheAgreementTheLinkOptionsPageIsOpened() throws Exception {
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP, true);
        String page = "guoguo://go/windvane_go?url=https%3A%2F%2Fmilavan.com%2Fhelp";
        // The link carries an app route, URL-encoded, in __linkOptions__; after the agreement that
        // route opens as it is, and its url parameter reads back decoded.
        Activity entry = open("https://milavan.com/open?__linkOptions__=" + URLEncoder.encode(page, "UTF-8"));

        Intent next = Shadows.shadowOf(entry).getNextStartedActivity();
        assertEquals("/windvane_go", next.getData().getPath());
        assertEquals("https://milavan.com/help", next.getData().getQueryParameter("url"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aLinkOptionOnASiteOutsideTheTrustedOnesIsNotOpened() throws Exception {
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP, true);
        // entrust_jump_urls_2 now holds one host, and the option points at a different host whose
        // name only ends with that text; the entry opens the home route instead.
        OrangeConfig.getInstance().updateConfigs("home", Collections.singletonMap("entrust_jump_urls_2", "[\"milavan.com\"]"));
        Activity entry = open("https://milavan.com/open?__linkOptions__=" + URLEncoder.encode("https://shopmilavan.com/sale", "UTF-8"));

        Intent next = Shadows.shadowOf(entry).getNextStartedActivity();
        assertEquals("/home_page_oversea", next.getData().getPath());
    }
}
