package com.milavan.wireless.homepage.mvvm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.milavan.wireless.core.R;
import com.milavan.wireless.homepage.view.activity.HomepageActivity;
import com.milavan.wireless.homepage.view.widget.HomePageLoginView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LoginTracker;

/**
 * The home's login page, put on the home screen: without Taobao or the carrier's number it offers
 * the SMS login, which a tap opens and records; with Taobao installed it offers Taobao's sign-in.
 * It keeps the home from scrolling it.
 */
@RunWith(RobolectricTestRunner.class)
public class ASHomePageLoginFragmentTest {

    private static View show(HomepageActivity home) {
        // The 24 given here comes back as the top padding checked in the test.
        ASHomePageLoginFragment login = ASHomePageLoginFragment.newInstance(24);
        // commitNow adds the fragment at once, so its view exists when this returns.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, login).commitNow();
        // A one-element array so the listener lambda can write to it.
        boolean[] canScroll = {true};
        login.addPageScrollListener(can -> canScroll[0] = can);
        // The fragment must report false as soon as the listener is added; nothing runs between
        // the add and this check.
        assertFalse(canScroll[0]);
        return login.getView();
    }

    @Test
    public void theHomeLoginOffersSmsLoginOrTaobaoAsThePhoneAllows() {
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page_oversea"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, route).setup().get();

        View page = show(home);
        assertEquals(24, page.findViewById(R.id.homepage_login_top_bg).getPaddingTop());
        // No carrier number service: the one-key login fails and the spacer shows.
        assertEquals(View.VISIBLE, page.findViewById(R.id.homepage_login_space_top_view).getVisibility());
        TextView button = (TextView) ((HomePageLoginView) page.findViewById(R.id.homepage_login_view)).getChildAt(0);
        assertEquals("Log in with an SMS code", button.getText().toString());
        // Cleared so the next started activity is the one the click opens.
        shadowOf(home).clearNextStartedActivities();
        button.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("launchSnsToSmsFragment", false));
        assertEquals(HomePageLoginView.LOGIN_TYPE.SNS_TO_SMS, LoginTracker.getInstance().getHomeLoginType());

        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(home.getPackageManager()).installPackage(taobao);
        // A second fragment is added after the install; the first one's button is not checked
        // again.
        TextView taobaoButton = (TextView) ((HomePageLoginView) show(home).findViewById(R.id.homepage_login_view)).getChildAt(0);
        assertEquals("Log in with Taobao", taobaoButton.getText().toString());
    }
}
