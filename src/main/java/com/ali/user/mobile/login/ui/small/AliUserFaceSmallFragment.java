/*
 * Shows a compact face-login page for a remembered account. initViews wires the help link, the
 * more-login and recommend-login buttons and the divider before super.initViews. After the parent
 * setup it wires the image view, calls showAlipay and builds the masked-name or welcome header.
 * switchToHistoryMode shows the masked name and avatar and picks which switch controls are visible
 * from whether the account has a password and a login phone. The more-login button opens
 * showBottomMenu, a bottom sheet with password and SMS entries. onClick dispatches by view id, and
 * unknown ids go to the parent.
 */
package com.ali.user.mobile.login.ui.small;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.ui.ext.R;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.ui.widget.MenuItem;
import com.ali.user.mobile.ui.widget.MenuItemOnClickListener;
import com.ali.user.mobile.utils.AccountUtil;
import com.ali.user.mobile.utils.StringUtil;
import com.taobao.login4android.activity.auth.AlipayAuth;
import com.taobao.login4android.ui.TaobaoFaceLoginFragment;

import java.util.ArrayList;
import java.util.List;

public class AliUserFaceSmallFragment extends TaobaoFaceLoginFragment {

    /**
     * Stays null until after super.initViews; showAlipay is only called once it is found.
     */
    private ImageView mAlipayImageview;
    /**
     * Captured before the parent setup so showAlipay can hide or show it with the image.
     */
    protected View aliuser_login_alipay_login_divider;
    private TextView switchLoginMethod;
    protected TextView mRecommendLoginTV;
    /**
     * Both start false and are recomputed on each switchToHistoryMode that has a non-empty masked
     * name.
     */
    protected boolean hasPwd = false;
    protected boolean hasLoginPhone = false;

    @Override
    protected int getLayoutContent() {
        return R.layout.aliuser_face_fragment_small;
    }

    @Override
    public void initViews(View rootView) {
        rootView.findViewById(R.id.aliuser_switch_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHelp();
            }
        });

        switchLoginMethod = (TextView) rootView.findViewById(R.id.aliuser_login_switch_more_login);
        // No null check here, so the layout must contain this view; switchToHistoryMode also sets
        // its visibility directly.
        switchLoginMethod.setOnClickListener(this);
        mRecommendLoginTV = (TextView) rootView.findViewById(R.id.aliuser_switch_recommend_login);

        // The recommend-login view is optional in the layout.
        if (mRecommendLoginTV != null) {
            mRecommendLoginTV.setOnClickListener(this);
        }

        aliuser_login_alipay_login_divider = rootView.findViewById(R.id.aliuser_login_alipay_login_divider);

        needAdaptElder = false;
        super.initViews(rootView);

        mAlipayImageview = (ImageView) rootView.findViewById(R.id.aliuser_login_alipay_login_imageview);
        // When the image view is absent, showAlipay is skipped entirely.
        if (mAlipayImageview != null) {
            mAlipayImageview.setOnClickListener(this);
            showAlipay();
        }

        // Same header rule as the other small pages: masked name with a nick suffix for nicks in
        // history mode, otherwise the generic welcome.
        if (isHistoryMode && mUserLoginActivity != null && mUserLoginActivity.mHistoryAccount != null
            && !TextUtils.isEmpty(mUserLoginActivity.mHistoryAccount.userInputName)) {
            String userName = mUserLoginActivity.mHistoryAccount.userInputName;
            String showName = StringUtil.dataMasking(mUserLoginActivity.mHistoryAccount.userInputName);
            if(AccountUtil.isNick(userName)){
                showName = showName + getString(R.string.aliuser_nick_welcome);
            }
            LayoutUtil.navLayout(mAttachedActivity, rootView, getPageName(), getPageSpm(), showName);
        } else {
            LayoutUtil.navLayout(mAttachedActivity, rootView, getPageName(), getPageSpm(), getString(R.string.aliuser_login_welcome));
        }
    }

    @Override
    public boolean onBackPressed() {
        addControl("back");
        return false;
    }

    @Override
    public void onBackPress() {
        onBackPressed();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.aliuser_login_switch_more_login) {
            addControl("chooseother");
            showBottomMenu();
        } else if (id == R.id.aliuser_switch_recommend_login) {
            addControl("otherid");
            switchToRecommendLogin();
        } else if (id == R.id.aliuser_login_alipay_login_imageview) {
            addCheckAction(1);
        } else if (id == R.id.aliuser_scan_switch_sms) {
            addControl("Button-ChooseSMSLogin");
            switchToSmsLogin();
        } else if (id == R.id.aliuser_scan_switch_pwd) {
            addControl("Button-ChoosePwdLogin");
            switchToPwdLogin();
        } else {
            super.onClick(v);
        }
    }

    //切换到推荐登录
    protected void switchToRecommendLogin() {
        // Reuses the activity's own intent (or a new one if it has none) and adds the protocol
        // checkbox state as "check", so that state travels with the intent. mUserLoginActivity
        // must be non-null.
        Intent newIntent = mUserLoginActivity.getIntent();
        if (newIntent == null) {
            newIntent = new Intent();
        }
        if (mProtocolCB != null) {
            newIntent.putExtra("check", mProtocolCB.isChecked());
        }
        mUserLoginActivity.switchToRecommendLogin(newIntent);
    }

    @Override
    protected void switchToHistoryMode(HistoryAccount history) {
        // Returns early with nothing changed when the activity is unavailable or there is no
        // history account.
        if (!isActivityAvaiable()) {
            return;
        }

        if (history == null) {
            return;
        }
        mCurrentSelectedAccount = history.userInputName;
        String userInfo = StringUtil.dataMasking(mCurrentSelectedAccount);
        // If masking gives an empty string, no view is touched and hasPwd and hasLoginPhone keep
        // their previous values.
        if(!TextUtils.isEmpty(userInfo)) {
            mShowIdTextView.setText(userInfo);
            updateAvatar(history.headImg);

            // Any nonzero hasPwd counts here; for example, 2 counts as having a password.
            hasPwd = history.hasPwd != 0;
            hasLoginPhone = !TextUtils.isEmpty(history.loginPhone);

            // Password and phone together show only the more-login switch. Exactly one of them
            // shows its own text view. Neither hides all three.
            if (hasPwd && hasLoginPhone) {
                mPwdLoginTextView.setVisibility(View.GONE);
                mSMSLoginTextView.setVisibility(View.GONE);
                switchLoginMethod.setVisibility(View.VISIBLE);
            } else if (hasPwd && !hasLoginPhone) {
                mPwdLoginTextView.setVisibility(View.VISIBLE);
                mSMSLoginTextView.setVisibility(View.GONE);
                switchLoginMethod.setVisibility(View.GONE);
            } else if (hasLoginPhone && !hasPwd) {
                mPwdLoginTextView.setVisibility(View.GONE);
                mSMSLoginTextView.setVisibility(View.VISIBLE);
                switchLoginMethod.setVisibility(View.GONE);
            } else {
                mPwdLoginTextView.setVisibility(View.GONE);
                mSMSLoginTextView.setVisibility(View.GONE);
                switchLoginMethod.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void showBottomMenu() {
        // Both entries are always added, whatever hasPwd and hasLoginPhone say.
        BottomMenuFragment bottomMenuFragment = getBottomMenuFragment();

        List<MenuItem> menuItems = new ArrayList<MenuItem>();

        MenuItem pwdLoginItem = new MenuItem();
        pwdLoginItem.setText(this.getString(R.string.aliuser_login_pwd_login));
        pwdLoginItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, pwdLoginItem) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // Each item acts only while the fragment is still active, so a tap after it has
                // gone away does nothing.
                if (isActive()) {
                    addControl("Button-ChoosePwdLogin");
                    Intent intent = new Intent();
                    if (mUserLoginActivity != null) {
                        // Opens the password page with an empty Intent, unlike the recommend path,
                        // which carries the checkbox state.
                        mUserLoginActivity.gotoPwdLoginFragment(intent);
                    }
                }
            }
        });
        menuItems.add(pwdLoginItem);

        MenuItem smsLoginItem = new MenuItem();
        smsLoginItem.setText(this.getString(R.string.aliuser_login_sms_login));
        smsLoginItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, smsLoginItem) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                if (isActive()) {
                    addControl("Button-ChooseSMSLogin");
                    switchToSmsLogin();
                }
            }
        });
        menuItems.add(smsLoginItem);

        bottomMenuFragment.setMenuItems(menuItems);
        // The page name doubles as the fragment tag.
        bottomMenuFragment.show(getFragmentManager(), getPageName());
    }

    @NonNull
    @Override
    protected BottomMenuFragment getBottomMenuFragment() {
        // A fresh non-transparent instance is made per call, so each showBottomMenu gets its own
        // sheet.
        BottomMenuFragment menuFragment = new BottomMenuFragment();
        menuFragment.setTransparent(false);
        return menuFragment;
    }

    @Override
    protected void showAlipay(){
        AlipayAuth.showAlipay(this, mAlipayImageview, aliuser_login_alipay_login_divider);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the page as gone, using the hosting activity, after the parent's pause handling.
        UserTrackAdapter.pageDisAppear(getActivity());
    }

    @Override
    public String getPageName() {
        return "Page_history_face_poplogin";
    }

    @Override
    public String getPageSpm() {
        return "a21et.Page_history_face_poplogin";
    }
}
