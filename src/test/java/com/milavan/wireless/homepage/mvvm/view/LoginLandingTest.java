package com.milavan.wireless.homepage.mvvm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.milavan.wireless.core.R;
import com.milavan.wireless.homepage.view.activity.VisitorHomepageActivity;
import com.milavan.wireless.homepage.view.activity.launch.AreaLanguageSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 4.6: the login screen opens on the app's landing page (the guide fragment LoginInitJob sets
 * at start); its login button goes on to the phone + SMS login, its visitor button to the visitor
 * home, its region link to the area choice, and back asks twice before the app leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginLandingTest {

    @Test
    public void landingLeadsToTheSmsLoginOrTheVisitorHomeAndAsksTwiceBeforeLeaving() {
        Intent intent = UserLoginActivity.getCallingIntent(RuntimeEnvironment.getApplication(), null, false, false);
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        // Idling lets the landing fragment set at start show before the buttons are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        TextView login = screen.findViewById(R.id.intl_login_login);
        assertEquals("Log in", login.getText().toString());
        login.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("launchSnsToSmsFragment", false));

        // "Browse as visitor" opens the visitor home by its route.
        screen.findViewById(R.id.intl_login_visitor).performClick();
        // The visitor home is started through the application, not the activity, so it is read
        // from the application's shadow.
        Intent visitor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VisitorHomepageActivity.class.getName(), visitor.getComponent().getClassName());
        assertEquals("login_page", visitor.getStringExtra("source"));

        // The first back only shows the toast; the screen must stay open.
        screen.onBackPressed();
        assertEquals("Press back again to quit Milavan", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // The region link reopens the area choice.
        screen.findViewById(R.id.intl_login_area).performClick();
        // The screen is still open after the single back, so the region link can start the area
        // choice.
        Intent area = shadowOf(screen).getNextStartedActivity();
        assertEquals(AreaLanguageSetActivity.class.getName(), area.getComponent().getClassName());
        assertTrue(area.getBooleanExtra(AreaLanguageSetActivity.PARAM_FROM_RESELECT, false));
    }
}
