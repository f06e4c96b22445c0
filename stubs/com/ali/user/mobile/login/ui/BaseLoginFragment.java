// Stand-in for the AliUser login SDK's base login fragment (com.ali.user.mobile.login.ui.BaseLoginFragment).
// Sign-in is not rebuilt: a tap goes through the agreement check (onCheckLogin) to doRealAction,
// where a login asks the sign-in SDK, which answers 'not signed in' until a test's own call signs
// in. The region shown is the data provider's. A page attached to the SDK's login screen knows it
// (mUserLoginActivity); switching to the password or SMS page asks that screen; the help page and
// Alipay sign-in are not rebuilt.
package com.ali.user.mobile.login.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.RegionInfo;
import com.ali.user.mobile.ui.R;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.ui.widget.MenuItem;
import com.ali.user.mobile.ui.widget.MenuItemOnClickListener;
import com.taobao.login4android.Login;

import java.util.ArrayList;
import java.util.List;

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
    protected boolean isHistoryMode;
    protected boolean isDegrade;
    protected String mCurrentAccount;
    protected TextView mSwitchMoreLoginBtn;
    protected TextView mSwitchFaceLoginBtn;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UserLoginActivity) {
            mUserLoginActivity = (UserLoginActivity) context;
        }
    }

    /** True when the fragment handled back itself. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    /** Back on a small-window page; the pages that close on it override it. */
    public void onBackPress() {
    }

    /** Closes the login screen. */
    public void dismiss() {
        if (mUserLoginActivity != null) {
            mUserLoginActivity.doFinishThing();
        }
    }

    /** The SDK's help page is not rebuilt. */
    protected void openHelp() {
    }

    /** Alipay sign-in is not rebuilt: the pages that offer it override this. */
    protected void showAlipay() {
    }

    protected BottomMenuFragment getBottomMenuFragment() {
        return new BottomMenuFragment();
    }

    /** A menu of the password and SMS logins. */
    public void showMoreLoginBottomMenu() {
        BottomMenuFragment menu = getBottomMenuFragment();
        List<MenuItem> items = new ArrayList<>();
        items.add(menuItem(menu, R.string.aliuser_login_pwd_login, this::switchToPwdLogin));
        items.add(menuItem(menu, R.string.aliuser_login_sms_login, this::switchToSmsLogin));
        menu.setMenuItems(items);
        menu.show(getFragmentManager(), getPageName());
    }

    /** An entry of a bottom menu of this page: its text, and what a tap on it does. */
    protected MenuItem menuItem(BottomMenuFragment menu, int text, final Runnable onClick) {
        MenuItem item = new MenuItem();
        item.setText(getString(text));
        item.setMenuItemOnClickListener(new MenuItemOnClickListener(menu, item) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                onClick.run();
            }
        });
        return item;
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void switchToPwdLogin() {
        if (mUserLoginActivity != null) {
            mUserLoginActivity.gotoPwdLoginFragment(getActivity().getIntent());
        }
    }

    /** The login screen shows the phone + SMS page in this one's place. */
    public void switchToSmsLogin() {
        if (mUserLoginActivity != null) {
            Intent intent = new Intent(getActivity().getIntent()).putExtra("launchMobileLoginFragment", true);
            mUserLoginActivity.showFragment(mUserLoginActivity.pickFragment(intent), intent);
        }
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

    /** Binds the page's login button, whose tap asks for this action through the agreement check. */
    protected void bindLoginButton(View view, int action) {
        mLoginBtn = (Button) view.findViewById(R.id.aliuser_login_login_btn);
        if (mLoginBtn != null) {
            mLoginBtn.setOnClickListener(v -> addCheckAction(action));
        }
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
