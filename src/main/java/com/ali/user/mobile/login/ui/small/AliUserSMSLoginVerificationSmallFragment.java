/*
 * Compact variant of the SMS-code login screen. It turns off elder adaptation before the parent's
 * setup, adds the navigation bar and uses its own layout. It also logs back presses and pauses,
 * and builds its page name from mOutterSourcePage.
 */
package com.ali.user.mobile.login.ui.small;

import android.text.TextUtils;
import android.view.View;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.AliUserSMSLoginVerificationFragment;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.ui.ext.R;

public class AliUserSMSLoginVerificationSmallFragment extends AliUserSMSLoginVerificationFragment {
    @Override
    public void initViews(View view) {
        needAdaptElder = false;
        super.initViews(view);

        LayoutUtil.navLayout(mAttachedActivity, view, getPageName(), getPageSpm(), getString(R.string.aliuser_sms_code_hint));
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.aliuser_fragment_sms_login_verification_small;
    }

    @Override
    public void onBackPress() {
        // Unlike the recommend screen, no dismiss follows; the parent's onBackPressed does the
        // handling.
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        addControl("back");
        return super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        UserTrackAdapter.pageDisAppear(getActivity());
    }

    @Override
    public String getPageName() {
        LoginParam loginParam = this.loginParam;
        // Returns the fixed name when loginParam is null or the outer source page is empty;
        // otherwise "Page_x" gives "Page_x_inputcode".
        if (loginParam == null) {
            return "Page_inputcode_poplogin";
        }
        if (!TextUtils.isEmpty(mOutterSourcePage)) {
            return mOutterSourcePage + "_inputcode";
        }
        return "Page_inputcode_poplogin";
    }

    @Override
    public String getPageSpm() {
        return "a21et.Page_inputcode_poplogin";
    }
}
