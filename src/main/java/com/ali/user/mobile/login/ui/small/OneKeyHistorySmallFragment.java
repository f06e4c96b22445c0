/*
 * One-key history login screen for the small window: it picks its layout, wires help and Alipay
 * controls, and sets the switch-login-method text from what the history account allows. switchMode
 * runs in initViews after super.initViews; it sets isHistoryMode and the two enable flags, and
 * isHistoryMode then chooses the dialog title. With neither password nor face login available, the
 * switch offers SMS login; otherwise it opens the more-methods bottom menu. Page name and spm are
 * fixed.
 */
package com.ali.user.mobile.login.ui.small;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.ui.ext.R;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.utils.AccountUtil;
import com.ali.user.mobile.utils.StringUtil;
import com.taobao.login4android.activity.auth.AlipayAuth;
import com.taobao.login4android.ui.TaobaoOneKeyLoginHistoryFragment;

public class OneKeyHistorySmallFragment extends TaobaoOneKeyLoginHistoryFragment {

    /**
     * Text and click action of this switch are set in switchMode.
     */
    private TextView mSwitchLoginMethod;
    private ImageView mAlipayImageview;
    //是否有账号密码登录
    boolean pwdLoginEnable = false;
    //是否有刷脸登录
    boolean faceLoginEnable = false;

    @Override
    protected int getLayoutContent() {
    	return R.layout.aliuser_fragment_onekey_login_history_small;
    }

    @SuppressWarnings("deprecation")
	@Override
     public void initViews(View view) {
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
    	mSwitchLoginMethod = (TextView)view.findViewById(R.id.aliuser_login_switch_more_login);
    	mAlipayImageview = (ImageView) view.findViewById(R.id.aliuser_login_alipay_login_imageview);
        if (mAlipayImageview != null) {
            mAlipayImageview.setOnClickListener(this);
            showAlipay();
        }
        
        //设置样式
        switchMode();
        // switchMode has just set isHistoryMode to true if a history account exists; without one
        // the generic welcome title is used.
        if (!isHistoryMode) {
            LayoutUtil.navLayout(mAttachedActivity, view, getPageName(), getPageSpm(), getString(com.ali.user.mobile.ui.ext.R.string.aliuser_login_welcome));
        } else {
            // Same title rule as the password screen: the masked saved name, with the nick welcome
            // string appended for nicknames.
            if (mUserLoginActivity != null && mUserLoginActivity.mHistoryAccount != null && !TextUtils.isEmpty(mUserLoginActivity.mHistoryAccount.userInputName)) {
                String userName = mUserLoginActivity.mHistoryAccount.userInputName;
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
        // Logs the back event, then closes the fragment with the parent's dismiss.
        onBackPressed();
        super.dismiss();
    }
    protected void switchMode() {
        // mUserLoginActivity is read without a null check, so the hosting activity must be set.
        // Nothing changes without a history account, and both flags can only go from false to true
        // here. Password needs hasPwd == 1 and provider support; face needs provider support plus
        // either face flag.
        if(mUserLoginActivity.mHistoryAccount != null){
            isHistoryMode = true;
            
            //判断有无刷脸和账号密码登录入口
            if(mUserLoginActivity.mHistoryAccount.hasPwd == 1 && DataProviderFactory.getDataProvider().supportPwdLogin()) {
                pwdLoginEnable = true;
            }
            if (DataProviderFactory.getDataProvider().supportFaceLogin()
                    && (mUserLoginActivity.isFaceLoginEnvEnable || mUserLoginActivity.isFaceLoginActivate)){
                faceLoginEnable = true;
            }

            //如果只有快速登录，弹出页面应该展示短信验证的样式
            if (!pwdLoginEnable && !faceLoginEnable) {
            	// Only quick login is available, for example hasPwd 0 and face unsupported, so the
            	// switch becomes an SMS login entry that logs Button-ChooseSMSLogin and calls
            	// switchToSmsLogin(false).
            	mSwitchLoginMethod.setText(getResources().getString(com.ali.user.mobile.ui.ext.R.string.aliuser_login_sms_login));
            	mSwitchLoginMethod.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        addControl("Button-ChooseSMSLogin");
                        switchToSmsLogin(false);
                    }
                });
            } else {
                // With password or face available, the switch logs chooseother and opens the
                // more-methods bottom menu.
                mSwitchLoginMethod.setText(getResources().getString(com.ali.user.mobile.ui.ext.R.string.aliuser_change_login_method));
                mSwitchLoginMethod.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        addControl("chooseother");
                        switchLoginMethod();
                    }
                });
            }
        }
    }


    /**
     * 2.显示Alipay登录
     */
    @Override
    protected void showAlipay() {
    	// dividerView is inherited and is passed to AlipayAuth together with the Alipay image.
    	AlipayAuth.showAlipay(this, mAlipayImageview, dividerView);
    }
    
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.aliuser_login_alipay_login_imageview == viewId) {
            // The Alipay image records check action 1; all other clicks go to the parent.
            addCheckAction(1);
        }else {
            super.onClick(v);
        }
    }
    
    /**
     * 显示更多登录方式菜单
     */
    private void switchLoginMethod() {
        showMoreLoginBottomMenu();
    }

    
    /**
     * 切换到推荐登录
     */
    @Override
    public void switchToRecommendLogin() {
        // Like the password screen, reuses the activity's intent and adds the protocol checkbox
        // state, then also puts forceNormalMode=true before handing off.
        Intent intent = mUserLoginActivity.getIntent();
        if (intent == null) {
            intent = new Intent();
        }
        
        if (mProtocolCB != null) {
            intent.putExtra("check", mProtocolCB.isChecked());
        }
        intent.putExtra("forceNormalMode",true);
        mUserLoginActivity.switchToRecommendLogin(intent);
    }


    @Override
    public void onPause() {
        super.onPause();
        UserTrackAdapter.pageDisAppear(getActivity());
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
	public String getPageName() {
		// Fixed tracking names, since this screen has only a history form.
		return "Page_history_onekey_poplogin";
	}

	@Override
	public String getPageSpm() {
		return "a21et.Page_history_onekey_poplogin";
	}
    
}
