package com.ali.user.mobile.login.ui.small;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.login.ui.UserTransparentLoginActivity;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.ui.ext.R;
import com.ali.user.mobile.utils.StringUtil;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 4.5, the small-window login pages, shown as the sign-in SDK shows the page the app puts in
 * place of its own login page: the recommend page picks the way to log in from the account typed
 * and switches between its modes; the password page shows the remembered account and its other
 * logins.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallLoginPagesTest {
    private final LoginApprearanceExtensions appsOwn = AliUserLogin.mAppreanceExtentions;

    @After
    public void restoreTheAppsPages() {
        AliUserLogin.setLoginAppreanceExtions(appsOwn);
    }

    @Test
    public void recommendPageOffersSmsForAChineseMobileThenSwitchesToPasswordAndLogsIn() {
        Context app = RuntimeEnvironment.getApplication();
        // Starts logged out; the receiver records the action of each login broadcast, in order.
        Login.logout(app);
        List<String> results = new ArrayList<>();
        LoginBroadcastHelper.registerLoginReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getAction());
            }
        });
        UserLoginActivity screen = show(AliUserRecommendSmallFragment.class, null).get();
        TextView next = screen.findViewById(R.id.aliuser_login_login_btn);
        TextView otherMode = screen.findViewById(R.id.aliuser_login_left_func_tv);
        // Before an account is entered, the button reads as the next step.
        assertEquals(app.getString(R.string.aliuser_next_step), next.getText().toString());

        ((TextView) screen.findViewById(R.id.aliuser_login_account_et)).setText("13812345678");
        // For a Chinese mobile number, the first tap puts the page into SMS mode: the button
        // offers to send a code and the password row is hidden.
        next.performClick();
        assertEquals(app.getString(R.string.aliuser_send_code), next.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.aliuser_login_password_rl).getVisibility());
        assertEquals(app.getString(R.string.aliuser_login_pwd_login), otherMode.getText().toString());

        // The left link switches to password mode, and then offers SMS login back.
        otherMode.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.aliuser_login_password_rl).getVisibility());
        assertEquals(app.getString(R.string.aliuser_login_sms_login), otherMode.getText().toString());
        next.performClick();
        // Idling the main looper delivers the broadcast; the login attempt must end in exactly one
        // failed-login broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[NOTIFY_LOGIN_FAILED]", results.toString());

        // Any other account has the password login alone, and no link to another mode.
        UserLoginActivity other = show(AliUserRecommendSmallFragment.class, null).get();
        ((TextView) other.findViewById(R.id.aliuser_login_account_et)).setText("alice_wang");
        // An account that is not a mobile number skips SMS mode: a single tap shows the password
        // row.
        other.findViewById(R.id.aliuser_login_login_btn).performClick();
        assertEquals(View.VISIBLE, other.findViewById(R.id.aliuser_login_password_rl).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.aliuser_login_left_func_tv).getVisibility());
    }

    @Test
    public void recommendPageSendsAChineseMobileToTheSmallCodePageWhoseBackReturns() {
        UserLoginActivity screen = show(AliUserRecommendSmallFragment.class, null).get();
        // The first page has no back link.
        assertEquals(View.GONE, screen.findViewById(R.id.aliuser_dialog_title_back_tv).getVisibility());
        ((TextView) screen.findViewById(R.id.aliuser_login_account_et)).setText("13812345678");
        // Two taps: the first switches into SMS mode, and the second opens the code page.
        screen.findViewById(R.id.aliuser_login_login_btn).performClick();
        screen.findViewById(R.id.aliuser_login_login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The code page is found by a tag equal to its simple class name.
        Fragment codePage = screen.getSupportFragmentManager().findFragmentByTag("AliUserSMSLoginVerificationSmallFragment");
        assertTrue(codePage instanceof AliUserSMSLoginVerificationSmallFragment);

        View back = codePage.getView().findViewById(R.id.aliuser_dialog_title_back_tv);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back removes only the code page; the activity stays open.
        assertFalse(codePage.isAdded());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void passwordPageShowsTheRememberedNickAndOffersItsSmsLogin() {
        HistoryAccount remembered = new HistoryAccount();
        remembered.userInputName = "alice_wang";
        remembered.loginPhone = "13812345678";
        remembered.hasPwd = 1;
        // show puts the remembered account into the activity before setup.
        UserLoginActivity screen = show(AliUserSmallLoginFragment.class, remembered).get();

        TextView title = screen.findViewById(R.id.aliuser_dialog_title);
        // The title is the masked nick followed by the welcome text.
        assertEquals(StringUtil.dataMasking("alice_wang") + screen.getString(R.string.aliuser_nick_welcome), title.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.aliuser_first_login_ll).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.aliuser_login_switch_smslogin).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.aliuser_login_switch_more_login).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.aliuser_reg_tv).getVisibility());

        // An account that came with an Alipay id has no SMS login.
        remembered.alipayHid = 7;
        // A new screen is built from the same account object, which now carries the Alipay id.
        UserLoginActivity alipays = show(AliUserSmallLoginFragment.class, remembered).get();
        assertEquals(View.GONE, alipays.findViewById(R.id.aliuser_login_switch_smslogin).getVisibility());
    }

    @Test
    public void historyPagesOfferTheOtherLoginsTheRememberedAccountHas() {
        HistoryAccount remembered = new HistoryAccount();
        remembered.userInputName = "alice_wang";
        remembered.hasPwd = 1;
        // With a password, the face page links to password login but not to SMS.
        UserLoginActivity face = show(AliUserFaceSmallFragment.class, remembered).get();
        assertEquals(View.VISIBLE, face.findViewById(R.id.aliuser_scan_switch_pwd).getVisibility());
        assertEquals(View.GONE, face.findViewById(R.id.aliuser_scan_switch_sms).getVisibility());
        // The Alipay history page also links to password login, and hides the link to more logins.
        UserLoginActivity alipay = show(AliUserAlipayHistorySmallFragment.class, remembered).get();
        assertEquals(View.VISIBLE, alipay.findViewById(R.id.aliuser_login_switch_pwdlogin).getVisibility());
        assertEquals(View.GONE, alipay.findViewById(R.id.aliuser_login_switch_more_login).getVisibility());

        // Without a password the one-tap page's only other login is SMS, which its link opens.
        remembered.hasPwd = 0;
        UserLoginActivity oneTap = show(OneKeyHistorySmallFragment.class, remembered).get();
        TextView other = oneTap.findViewById(R.id.aliuser_login_switch_more_login);
        assertEquals(oneTap.getString(R.string.aliuser_login_sms_login), other.getText().toString());
        other.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The link replaces the page with the mobile page set in show, found under the container
        // id android.R.id.content + 1.
        assertTrue(oneTap.getSupportFragmentManager().findFragmentById(android.R.id.content + 1) instanceof AliUserMobileSmallFragment);
    }

    /** The SDK's small-window login screen showing the given page in place of its own login page. */
    private ActivityController<UserTransparentLoginActivity> show(Class<?> page, HistoryAccount remembered) {
        // A fresh extension object on each call, so no page setting carries over between calls.
        LoginApprearanceExtensions pages = new LoginApprearanceExtensions();
        pages.setFullyCustomizeLoginFragment(page);
        // The mobile page is set as well, so switching to SMS login opens the small mobile page.
        pages.setFullyCustomizeMobileLoginFragment(AliUserMobileSmallFragment.class);
        AliUserLogin.setLoginAppreanceExtions(pages);
        // The SDK's login intent, retargeted to the transparent activity that shows the small
        // window.
        Intent intent = UserLoginActivity.getCallingIntent(RuntimeEnvironment.getApplication(), null, false, true)
                .setClass(RuntimeEnvironment.getApplication(), UserTransparentLoginActivity.class);
        ActivityController<UserTransparentLoginActivity> controller = Robolectric.buildActivity(UserTransparentLoginActivity.class, intent);
        // Set before setup. hadReadHistory marks the history as already read, so the page sees the
        // given account, or null.
        controller.get().mHistoryAccount = remembered;
        controller.get().hadReadHistory = true;
        controller.setup();
        // Idling lets the posted fragment transactions finish before the test looks for views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
