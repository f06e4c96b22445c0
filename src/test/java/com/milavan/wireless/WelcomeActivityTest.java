package com.milavan.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import android.view.View;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.homepage.view.activity.launch.AreaLanguageSetActivity;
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

/** The launcher: privacy agreement first, then on to the home route or the link that waited. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static final List<String> routed = new ArrayList<>();

    static {
        Router.registerPreprocessor((intent, url) -> routed.add(url));
    }

    @Before
    @After
    public void firstLaunch() {
        routed.clear();
        // The preference singletons outlive one test's application.
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP, false);
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP_START_UP, false);
        SharedPreUtils.getInstance().saveStorage(SharedPreUtils.USER_CONFIRM_AREA_LANGUAGE, false);
    }

    private static void areaAndLanguageConfirmed() {
        SharedPreUtils.getInstance().saveStorage(SharedPreUtils.USER_CONFIRM_AREA_LANGUAGE, true);
    }

    private static Activity start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(WelcomeActivity.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    @Test
    public void firstLaunchAsksForTheAgreementThenOpensHome() {
        areaAndLanguageConfirmed();
        Application app = RuntimeEnvironment.getApplication();
        Activity welcome = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertFalse(welcome.isFinishing());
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
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/welcome_oversea"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("outer_data_string", "guoguo://go/all_package");
        Activity welcome = start(intent);
        welcome.findViewById(R.id.welcome_agree).performClick();
        assertEquals("guoguo://go/all_package", routed.get(0));
    }

    @Test
    public void firstAgreementOpensTheAreaAndLanguageOnboarding() {
        Application app = RuntimeEnvironment.getApplication();
        Activity welcome = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        welcome.findViewById(R.id.welcome_agree).performClick();

        Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
        assertEquals(AreaLanguageSetActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(routed.isEmpty());
        Activity onboarding = Robolectric.buildActivity(AreaLanguageSetActivity.class, next).setup().get();
        assertEquals(View.VISIBLE,
                onboarding.findViewById(com.milavan.wireless.core.R.id.area_language_begin).getVisibility());
    }

    @Test
    public void disagreeingLeavesWithoutStoringIt() {
        Application app = RuntimeEnvironment.getApplication();
        Activity welcome = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        welcome.findViewById(R.id.welcome_disagree).performClick();
        assertTrue(welcome.isFinishing());
        assertFalse(SimpleLaunchSP.hasPrivacyAgreed());
        assertTrue(routed.isEmpty());
    }

    @Test
    public void laterLaunchesGoStraightOn() {
        areaAndLanguageConfirmed();
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP, true);
        Application app = RuntimeEnvironment.getApplication();
        Activity welcome = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(welcome.isFinishing());
        assertEquals(WelcomeActivity.HOME_PAGE_OVERSEA, routed.get(0));
    }
}
