// Stand-in for the AliUser login SDK's base login fragment (com.ali.user.mobile.login.ui.BaseLoginFragment).
// Sign-in is not rebuilt: a tap goes through the agreement check (onCheckLogin) to doRealAction,
// where a login asks the sign-in SDK, which answers 'not signed in' until a test's own call signs
// in. The region shown is the data provider's.
package com.ali.user.mobile.login.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.RegionInfo;
import com.taobao.login4android.Login;

public class BaseLoginFragment extends BaseFragment implements View.OnClickListener {
    protected UserLoginActivity mUserLoginActivity;
    protected LoginParam mTraceParam;
    protected TextView mRegionTV;
    protected RegionInfo mRegionInfo;
    protected Button mLoginBtn;
    protected CheckBox mProtocolCB;
    protected TextView mProtocolTV;
    protected TextView mRegTV;
    protected boolean mCheckBoxSwitch;
    protected boolean mPreviousChecked;

    /** True when the fragment handled back itself. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    /** A view shown, for tracking, which is not rebuilt. */
    public void uiShown(String name) {
    }

    /** Shows the agreement checkbox when the screen has one. */
    public void setCheckBoxSwitch() {
        mCheckBoxSwitch = mProtocolCB != null;
    }

    public void addCheckAction(int action) {
        onCheckLogin(action);
    }

    protected void onCheckLogin(int action) {
        doRealAction(action);
    }

    /** A login asks the sign-in SDK; SMS, face and Alipay sign-in are not rebuilt. */
    protected void doRealAction(int action) {
        if (action == LoginClickAction.ACTION_LOGIN) {
            Login.login(true);
        }
    }

    public void initRegionInfo() {
        RegionInfo region = DataProviderFactory.getDataProvider() == null ? null
                : DataProviderFactory.getDataProvider().getCurrentRegion();
        if (region != null && !TextUtils.isEmpty(region.code)) {
            mRegionInfo = region;
            if (mRegionTV != null) {
                mRegionTV.setText(region.code);
            }
        }
        adjustMobileETMaxLength();
    }

    /** The SDK's own region list is not rebuilt. */
    public void applyRegion() {
    }

    protected void adjustMobileETMaxLength() {
    }
}
