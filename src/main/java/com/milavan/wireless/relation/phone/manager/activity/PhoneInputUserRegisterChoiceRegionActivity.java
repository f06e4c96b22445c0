/*
 * Reuses the library's region-choice screen and only hides mLetterView, after the base initViews()
 * has finished its own setup.
 */
package com.milavan.wireless.relation.phone.manager.activity;

import android.view.View;

import com.ali.user.mobile.register.ui.AliUserRegisterChoiceRegionActivity;

public class PhoneInputUserRegisterChoiceRegionActivity extends AliUserRegisterChoiceRegionActivity {

    @Override
    protected void initViews() {
        super.initViews();
        mLetterView.setVisibility(View.GONE);
    }

}
