/*
 * Small-window password login screen built on the Taobao login fragment. It supplies its own
 * layout, wires the recommend-login, help and Alipay controls, and chooses between a first-login
 * view and a history-account view. initMode decides the mode from the force-normal flag and from
 * whether the hosting activity has read a history account, then switchMode shows or hides the SMS,
 * more-methods and face switch buttons. The isHistoryMode flag that initMode sets also picks the
 * title text in initViews and the tracking page name and spm.
 */
package com.ali.user.mobile.login.ui.small;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.ui.ext.R;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.utils.AccountUtil;
import com.ali.user.mobile.utils.StringUtil;
import com.taobao.login4android.activity.auth.AlipayAuth;
import com.taobao.login4android.ui.TaobaoUserLoginFragment;

/**
 * 登录Fragment
 */
public class AliUserSmallLoginFragment extends TaobaoUserLoginFragment {
    
    /**
     * Optional divider views looked up in initViews; aliuser_divider_area1 is null-checked before
     * every use because the layout may lack it, and the Alipay divider is handed to AlipayAuth.
     */
    protected View aliuser_login_alipay_login_divider;
    protected View aliuser_divider_area1;
    private ImageView mAlipayImageview;
    /**
     * Null when the layout has no recommend-login switch; clicks on it are routed through onClick
     * to switchToRecommendLogin.
     */
    protected TextView mRecommendLoginTV;
    private RelativeLayout mLoginLayout; //登录布局

    @Override
    protected int getLayoutContent() {
        return R.layout.aliuser_fragment_user_login_small;
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public void initViews(View view) {
        aliuser_login_alipay_login_divider = view.findViewById(R.id.aliuser_login_alipay_login_divider);
        aliuser_divider_area1 = view.findViewById(R.id.aliuser_divider_area1);
        mRecommendLoginTV = (TextView) view.findViewById(R.id.aliuser_switch_recommend_login);
        // The recommend switch is optional in the layout, so the listener is set only when the
        // view exists.
        if (mRecommendLoginTV != null) {
            mRecommendLoginTV.setOnClickListener(this);
        }
        view.findViewById(R.id.aliuser_switch_help).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                openHelp();
            }
        });
        // Set before calling super.initViews, so any use of it in the parent's setup already sees
        // false.
        needAdaptElder = false;
        super.initViews(view);
        // Looked up after super.initViews; showAlipay runs only when the layout has the Alipay
        // image, because that view is passed to AlipayAuth.
        mAlipayImageview = (ImageView) view.findViewById(R.id.aliuser_login_alipay_login_imageview);
        if (mAlipayImageview != null) {
            mAlipayImageview.setOnClickListener(this);
            showAlipay();
        }
        
        //设置样式
        mLoginLayout = (RelativeLayout) view.findViewById(R.id.aliuser_root_rl);
        // Outside history mode the title is the generic welcome string.
        if (!isHistoryMode) {
            
            LayoutUtil.navLayout(mAttachedActivity, view, getPageName(), getPageSpm(), getString(com.ali.user.mobile.ui.ext.R.string.aliuser_login_welcome));
        } else {
            // A history account with a non-empty typed name is needed for a personalised title;
            // otherwise it falls back to the generic welcome string.
            if (mUserLoginActivity != null && mUserLoginActivity.mHistoryAccount != null && !TextUtils.isEmpty(mUserLoginActivity.mHistoryAccount.userInputName)) {
                String userName = mUserLoginActivity.mHistoryAccount.userInputName;
                // The title starts from the masked form of the saved input name; when
                // AccountUtil.isNick says it is a nickname, the nick welcome string is appended,
                // and other names keep the masked text alone.
                String welcomeTextBegin = StringUtil.dataMasking(mUserLoginActivity.mHistoryAccount.userInputName);
                String middleInfo;
                if (AccountUtil.isNick(userName)) {
                    middleInfo = getString(com.ali.user.mobile.ui.ext.R.string.aliuser_nick_welcome);
                    welcomeTextBegin = welcomeTextBegin + middleInfo;
                }
                LayoutUtil.navLayout(mAttachedActivity, view, getPageName(), getPageSpm(), welcomeTextBegin);
            } else {
                LayoutUtil.navLayout(mAttachedActivity, view, getPageName(), getPageSpm(), getString(com.ali.user.mobile.ui.ext.R.string.aliuser_login_welcome));
            }
        }
    }
    
    /**
     * Left empty, so a passport change, and an account change that delegates here, do nothing
     * extra on this screen.
     */
    @Override
    protected void beforePasspordChange() {

    }
    
    /**
     * 拦截 false 不拦截
     */
    @Override
    public boolean onBackPressed() {
        // Records a back control event and returns false, so the press is not consumed.
        addControl("back");
        return false;
    }

    @Override
    public void onBackPress() {
        // Logs the back event through onBackPressed, then closes the fragment with the parent's
        // dismiss.
        onBackPressed();
        super.dismiss();
    }

    @Override
    protected void beforeAccountChange() {
        this.beforePasspordChange();
    }

    /**
     * 2.显示Alipay登录
     */
    @Override
    protected void showAlipay() {
        AlipayAuth.showAlipay(this, mAlipayImageview, aliuser_login_alipay_login_divider);
    }

    @Override
    public void onClick(View v) {
        // Only the recommend switch and the Alipay image are handled here; every other view goes
        // to the parent.
        int viewId = v.getId();
        if (viewId == R.id.aliuser_switch_recommend_login) {
            addControl("otherid");
            switchToRecommendLogin();
       } else if (R.id.aliuser_login_alipay_login_imageview == viewId) {
            addCheckAction(LoginClickAction.ACTION_ALIPAY);
        } else {
            super.onClick(v);
        }
    }
    
    /**
     * 推荐登录
     */
    protected void switchToRecommendLogin() {
        // Reuses the hosting activity's intent when it exists, so its extras travel with the
        // switch, and adds the protocol checkbox state under "check".
        Intent intent = mUserLoginActivity.getIntent();
        if (intent == null) {
            intent = new Intent();
        }
        
        if (mProtocolCB != null) {
            intent.putExtra("check", mProtocolCB.isChecked());
        }

        mUserLoginActivity.switchToRecommendLogin(intent);
    }
    
    @Override
    @NonNull
    protected BottomMenuFragment getBottomMenuFragment() {
    	// Each call builds a new bottom menu with transparency turned off.
    	BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
    	bottomMenuFragment.setTransparent(false);
    	return bottomMenuFragment;
    }
    
    @Override
    protected void initMode() {
        // Forced normal mode never shows history: with no current account it runs switchMode for
        // the normal screen; otherwise it prefills the account field, shows the SMS switch and
        // hides the more-methods switch without calling switchMode.
        if (isForceNormalMode) {
            isHistoryMode = false;
            if (TextUtils.isEmpty(mCurrentAccount)) {
                switchMode(isHistoryMode, null);
            } else {
                mAccountET.setText(mCurrentAccount);
                if (aliuser_divider_area1 != null) {
                    aliuser_divider_area1.setVisibility(View.VISIBLE);
                }
                mSwitchSmsLoginBtn.setVisibility(View.VISIBLE);
                mSwitchMoreLoginBtn.setVisibility(View.GONE);
            }
        } else {
            // History mode needs both hadReadHistory and a stored history account; if either is
            // missing the normal screen is used.
            if (mUserLoginActivity.hadReadHistory) {
                if (mUserLoginActivity.mHistoryAccount != null) {
                    isHistoryMode = true;
                    switchToHistoryMode(mUserLoginActivity.mHistoryAccount);
                } else {
                    isHistoryMode = false;
                    switchMode(isHistoryMode, null);
                }
            } else {
                isHistoryMode = false;
                switchMode(isHistoryMode, null);
            }
        }
        
    }
    @Override
    protected void switchMode(boolean isHistoryMode, HistoryAccount historyAccount) {
        // History layout hides the first-login block and shows the history block.
        if (isHistoryMode) {
            //历史登录的首屏
            mFirstLoginLL.setVisibility(View.GONE);
            mHistoryLoginLL.setVisibility(View.VISIBLE);
            
            // The SMS switch needs a history account with a login phone, an alipayHid of zero and
            // provider support for mobile login; the face switch needs provider face support plus
            // either face flag on the activity.
            boolean canChangeNormalMode = (historyAccount != null && !TextUtils.isEmpty(historyAccount.loginPhone) && historyAccount.alipayHid == 0) && DataProviderFactory.getDataProvider().supportMobileLogin();
            boolean canChangeFaceLogin = DataProviderFactory.getDataProvider().supportFaceLogin() && (mUserLoginActivity.isFaceLoginEnvEnable || mUserLoginActivity.isFaceLoginActivate);
            
            // If both options are available, they collapse into one more-methods button; with only
            // one, that button is shown directly; with none, all three buttons and the divider are
            // hidden. For example, phone set, alipayHid 0, mobile supported and face unsupported
            // shows only the SMS button.
            if (canChangeNormalMode && canChangeFaceLogin) {
                mSwitchSmsLoginBtn.setVisibility(View.GONE);
                mSwitchMoreLoginBtn.setVisibility(View.VISIBLE);
                mSwitchFaceLoginBtn.setVisibility(View.GONE);

                if (aliuser_divider_area1 != null) {
                    aliuser_divider_area1.setVisibility(View.VISIBLE);
                }
            } else if (canChangeNormalMode) {
                mSwitchSmsLoginBtn.setVisibility(View.VISIBLE);
                mSwitchMoreLoginBtn.setVisibility(View.GONE);
                mSwitchFaceLoginBtn.setVisibility(View.GONE);

                if (aliuser_divider_area1 != null) {
                    aliuser_divider_area1.setVisibility(View.VISIBLE);
                }
            } else if (canChangeFaceLogin) {
                mSwitchSmsLoginBtn.setVisibility(View.GONE);
                mSwitchMoreLoginBtn.setVisibility(View.GONE);
                mSwitchFaceLoginBtn.setVisibility(View.VISIBLE);

                if (aliuser_divider_area1 != null) {
                    aliuser_divider_area1.setVisibility(View.VISIBLE);
                }
            } else {
                mSwitchSmsLoginBtn.setVisibility(View.GONE);
                mSwitchMoreLoginBtn.setVisibility(View.GONE);
                mSwitchFaceLoginBtn.setVisibility(View.GONE);

                if (aliuser_divider_area1 != null) {
                    aliuser_divider_area1.setVisibility(View.GONE);
                }
            }

            // Registration is never offered on the history layout.
            if(mRegTV != null) {
                mRegTV.setVisibility(View.GONE);
            }
        } else {
            //默认登录首屏
            if (!isDegrade && DataProviderFactory.getOrangeConfig().supportRecommendLogin()) {
                Intent intent = new Intent();
                mUserLoginActivity.switchToRecommendLogin(intent);
                return;
            } else {
                mFirstLoginLL.setVisibility(View.VISIBLE);
                mHistoryLoginLL.setVisibility(View.GONE);
                // The SMS switch follows mobile-login support; the more-methods and face switches
                // are always hidden on the normal screen.
                if (DataProviderFactory.getDataProvider().supportMobileLogin()) {
                    mSwitchSmsLoginBtn.setVisibility(View.VISIBLE);
                } else {
                    mSwitchSmsLoginBtn.setVisibility(View.GONE);
                }
                mSwitchMoreLoginBtn.setVisibility(View.GONE);
                mSwitchFaceLoginBtn.setVisibility(View.GONE);


                // The registration link is shown only when appearance extensions exist and ask for
                // it; this branch never hides it.
                if (mRegTV != null && AliUserLogin.mAppreanceExtentions != null && AliUserLogin.mAppreanceExtentions.needRegister()) {
                    mRegTV.setVisibility(View.VISIBLE);
                }

                // When the provider does not show the history fragment, a history account with
                // hasPwd == 1 is locked into the account field; otherwise the field is cleared,
                // enabled and focused for typing.
                if(!DataProviderFactory.getDataProvider().isShowHistoryFragment() && mUserLoginActivity != null && mAccountET != null){
                    if(mUserLoginActivity.mHistoryAccount != null && mUserLoginActivity.mHistoryAccount.hasPwd == 1){
                        mAccountET.setText(mUserLoginActivity.mHistoryAccount.userInputName);
                        mAccountET.setEnabled(false);
                    } else {
                        mAccountET.setText("");
                        mAccountET.setEnabled(true);
                        mAccountET.requestFocus();
                    }
                }
            }
        }
        // Refreshes the options menu for the new mode, only while the fragment is attached to an
        // activity.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	// After the parent pauses, reports the page disappearance for tracking.
    	UserTrackAdapter.pageDisAppear(getActivity());
    }
    
    
    @Override
    public String getPageName() {
        // Page name and spm both follow isHistoryMode, so they change with the mode chosen in
        // initMode.
        if (isHistoryMode) {
            return "Page_history_pwd_poplogin";
        } else {
            return "Page_pwd_poplogin";
        }
    }
    
    @Override
    public String getPageSpm() {
        if (isHistoryMode) {
            return "a21et.Page_history_pwd_poplogin";
        } else {
            return "a21et.Page_pwd_poplogin";
        }
    }

}
