package com.milavan.wireless.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.milavan.wireless.core.R;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 4.5, password login: the SDK's login page is CNPasswordLoginFragment (set by LoginInitJob).
 * Its login asks for the agreement first and then signs in (nobody is signed in here); its
 * "register now" opens the phone registration page that LoginInitJob put in place.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    @Test
    public void loginAsksForTheAgreementThenSignsInAndRegisterOpensThePhoneRegistration() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> results = new ArrayList<>();
        // Collects the action of every login broadcast.
        LoginBroadcastHelper.registerLoginReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getAction());
            }
        });
        Intent intent = UserLoginActivity.getCallingIntent(app, null, false, true);
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.aliuser_login_login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the agreement, the tap shows a dialog and broadcasts nothing.
        assertTrue("no login before the agreement", results.isEmpty());
        Dialog agreement = ShadowDialog.getLatestDialog();
        withText(agreement.getWindow().getDecorView(), "Agree").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) screen.findViewById(R.id.aliuser_reg_checkbox)).isChecked());
        // Agreeing ticks the box and goes on to sign in, which fails with nobody signed in: one
        // failure broadcast and nothing else.
        assertEquals("[NOTIFY_LOGIN_FAILED]", results.toString());

        TextView register = screen.findViewById(R.id.cn_login_register_or_tip_register);
        ((Spanned) register.getText()).getSpans(0, register.length(), ClickableSpan.class)[0].onClick(register);
        Intent next = shadowOf(screen).getNextStartedActivity();
        UserLoginActivity reg = Robolectric.buildActivity(UserLoginActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CNPasswordRegFragment.class,
                reg.getSupportFragmentManager().findFragmentById(android.R.id.content + 1).getClass());
    }

    /**
     * Depth-first search that returns the first TextView with exactly this text in child order, or
     * null when there is none.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
