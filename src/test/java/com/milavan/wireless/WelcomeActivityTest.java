package com.milavan.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import android.os.Looper;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.homepage.view.activity.launch.AreaLanguageSetActivity;
import com.milavan.wireless.utils.AreaLanguageUtil;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The launcher: privacy agreement first, then on to the home route or the link that waited. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * This is static because the preprocessor is registered once per class load. Every URL routed
     * in any test lands here, so it is cleared around each one.
     */
    private static final List<String> routed = new ArrayList<>();

    static {
        // Records each URL the Router is asked to open. The tests read where navigation went from
        // this list.
        Router.registerPreprocessor((intent, url) -> routed.add(url));
    }

    /**
     * Runs both before and after each test, so a test neither inherits nor leaves behind an
     * agreement or a confirmed area.
     */
    @Before
    @After
    public void firstLaunch() {
        routed.clear();
        // The preference singletons outlive one test's application.
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP, false);
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP_START_UP, false);
        SharedPreUtils.getInstance().saveStorage(SharedPreUtils.USER_CONFIRM_AREA_LANGUAGE, false);
    }

    /**
     * Without this flag the agreement leads to the area and language onboarding instead of home.
     */
    private static void areaAndLanguageConfirmed() {
        SharedPreUtils.getInstance().saveStorage(SharedPreUtils.USER_CONFIRM_AREA_LANGUAGE, true);
    }

    private static Activity start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // The intent must resolve to WelcomeActivity through the package manager, so the
        // manifest's filters are checked as well as the class.
        assertEquals(WelcomeActivity.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    @Test
    public void firstLaunchAsksForTheAgreementThenOpensHome() {
        areaAndLanguageConfirmed();
        Application app = RuntimeEnvironment.getApplication();
        Activity welcome = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertFalse(welcome.isFinishing());
        // Before the agreement the screen stays open and nothing is routed.
        assertTrue(routed.isEmpty());

        welcome.findViewById(R.id.welcome_agree).performClick();

        assertTrue(SimpleLaunchSP.hasPrivacyAgreed());
        assertTrue(SimpleLaunchSP.getInstance().getBooleanStorage(SharedPreUtils.PRIVACY_PROTECT_SP_START_UP, false));
        assertEquals(WelcomeActivity.HOME_PAGE_OVERSEA, routed.get(0));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void linkThatWaitedForTheAgreementOpensAfterIt() {
        areaAndLanguageConfirmed();
        // The data URI only brings up the welcome screen. The link to open after agreeing travels
        // in the outer_data_string extra.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/welcome_oversea"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("outer_data_string", "guoguo://go/all_package");
        Activity welcome = start(intent);
        welcome.findViewById(R.id.welcome_agree).performClick();
        assertEquals("guoguo://go/all_package", routed.get(0));
    }

    @Test
    public void firstAgreementRunsTheAreaAndLanguageOnboardingWithTheServersListsThenOpensHome() throws Exception {
        // The area and language lists as the server gives them, each with its preselected entry;
        // the other calls (area sync, site gray check) answer plainly.
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Paths start with /gw/, so index 2 of the split is the API name.
                String api = request.getPath().split("/")[2];
                String data = "{\"result\":false}";
                if (api.equals("mtop.milavan.global.cngcf.area.list")) {
                    data = "{\"result\":[{\"name\":\"Korea\",\"areaCode\":\"KR\"},{\"name\":\"Spain\",\"areaCode\":\"ES\",\"selected\":true}]}";
                } else if (api.equals("mtop.milavan.global.cngcf.language.list")) {
                    data = "{\"result\":[{\"langName\":\"English\",\"langCode\":\"en\"},{\"langName\":\"Espanol\",\"langCode\":\"es\",\"selected\":true}]}";
                }
                return new MockResponse().setBody("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
            }
        });
        server.start();
        // The gateway comes from a system property. It is cleared in finally so later tests don't
        // call a stopped server.
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity welcome = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            welcome.findViewById(R.id.welcome_agree).performClick();

            Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
            assertEquals(AreaLanguageSetActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(routed.isEmpty());
            Activity onboarding = Robolectric.buildActivity(AreaLanguageSetActivity.class, next).setup().get();
            TextView language = onboarding.findViewById(com.milavan.wireless.core.R.id.language_chose_text);
            // The lists arrive off the main thread. This loop idles the main looper until the
            // preselected language shows, for at most 200 × 25 ms = 5 s.
            for (int i = 0; i < 200 && !"Espanol".contentEquals(language.getText()); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The entries the server marks as selected are shown, not the first entry of each
            // list.
            assertEquals("Spain", ((TextView) onboarding.findViewById(com.milavan.wireless.core.R.id.area_chose_text)).getText().toString());
            assertEquals("Espanol", language.getText().toString());

            onboarding.findViewById(com.milavan.wireless.core.R.id.area_language_begin).performClick();
            for (int i = 0; i < 200 && !onboarding.isFinishing(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(Activity.RESULT_OK, shadowOf(onboarding).getResultCode());
            assertEquals("ES", AreaLanguageUtil.getInstance().getCurrentAreaCode());
            assertEquals("es", AreaLanguageUtil.getInstance().getCurrentLangCode());
            assertTrue(SharedPreUtils.getInstance().getBooleanStorage(SharedPreUtils.USER_CONFIRM_AREA_LANGUAGE, false));

            // The onboarding result is passed back by hand. After RESULT_OK the welcome screen
            // routes home.
            shadowOf(welcome).receiveResult(next, Activity.RESULT_OK, new Intent());
            assertEquals(WelcomeActivity.HOME_PAGE_OVERSEA, routed.get(0));
        } finally {
            System.clearProperty("mtop.gateway");
            server.shutdown();
        }
    }

    @Test
    public void disagreeingLeavesWithoutStoringIt() {
        Application app = RuntimeEnvironment.getApplication();
        Activity welcome = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        welcome.findViewById(R.id.welcome_disagree).performClick();
        assertTrue(welcome.isFinishing());
        // Disagreeing finishes the screen without writing the agreement flag.
        assertFalse(SimpleLaunchSP.hasPrivacyAgreed());
        assertTrue(routed.isEmpty());
    }

    @Test
    public void laterLaunchesGoStraightOn() {
        areaAndLanguageConfirmed();
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP, true);
        Application app = RuntimeEnvironment.getApplication();
        Activity welcome = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // With the agreement stored, setup alone finishes the screen and routes home, with no
        // click.
        assertTrue(welcome.isFinishing());
        assertEquals(WelcomeActivity.HOME_PAGE_OVERSEA, routed.get(0));
    }
}
