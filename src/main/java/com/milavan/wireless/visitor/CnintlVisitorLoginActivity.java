package com.milavan.wireless.visitor;

import android.content.Intent;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.milavan.wireless.login.dialog.GuoGuoSnsToSmsDialogFragment;

/**
 * The login screen a visitor gets when the visitor home asks for a login: a tab tap on
 * VisitorHomepageActivity, or a link that OpenUrlEventHandler intercepts in visitor mode, which
 * puts the page to open after login in NEED_HOMEPAGE_SECOND_JUMP_URL. It is the login SDK's login
 * screen showing the app's phone + SMS login sheet over the page that opened it; the login fragments read that extra from this
 * activity's intent and pass it on with the login.
 */
public class CnintlVisitorLoginActivity extends UserLoginActivity {

    @Override
    protected Class<?> pickFragment(Intent intent) {
        // Whatever the intent, this always shows the phone + SMS sheet; the intent's extras still
        // reach it through this activity.
        return GuoGuoSnsToSmsDialogFragment.class;
    }
}
