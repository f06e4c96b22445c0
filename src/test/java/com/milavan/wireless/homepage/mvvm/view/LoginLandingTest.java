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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 4.6: the login screen opens on the app's landing page (the guide fragment LoginInitJob sets
 * at start); its login button goes on to the phone + SMS login, and back asks twice before the app
 * leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginLandingTest {

    @Test
    public void landingLeadsToTheSmsLoginAndAsksTwiceBeforeLeaving() {
        Intent intent = UserLoginActivity.getCallingIntent(RuntimeEnvironment.getApplication(), null, false, false);
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView login = screen.findViewById(R.id.intl_login_login);
        assertEquals("Log in", login.getText().toString());
        login.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("launchSnsToSmsFragment", false));

        screen.onBackPressed();
        assertEquals("Press back again to quit Milavan", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
