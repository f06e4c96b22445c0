/*
 * Shows a compact mobile-number login page. initViews captures the divider, wires the help link,
 * clears needAdaptElder and delegates. After the parent setup it wires the recommend-login view
 * and the image view, calls showAlipay and builds the masked-name or welcome header. onClick
 * handles the recommend and image views and passes other ids to the parent. resizeMobileETPadding
 * waits for layout before padding the number field. Page name and spm both depend on
 * isHistoryMode.
 */
package com.ali.user.mobile.login.ui.small;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.ui.ext.R;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.utils.AccountUtil;
import com.ali.user.mobile.utils.StringUtil;
import com.taobao.login4android.activity.auth.AlipayAuth;
import com.taobao.login4android.ui.TaobaoMobileLoginFragment;

/**
 * 手机登录小版本
 *
 */
public class AliUserMobileSmallFragment extends TaobaoMobileLoginFragment{

    protected View aliuser_login_alipay_login_divider;
    protected TextView mRecommendLoginTV;
    private ImageView mAlipayImageview;

    @Override
    public void initViews(final View rootView) {
        // Found before the parent setup so showAlipay can use it together with the image view.
        aliuser_login_alipay_login_divider = rootView.findViewById(R.id.aliuser_login_alipay_login_divider);

        rootView.findViewById(R.id.aliuser_switch_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHelp();
            }
        });

        needAdaptElder = false;
        super.initViews(rootView);

        // Looked up after the parent setup; both this view and the image view are optional.
        mRecommendLoginTV = (TextView) rootView.findViewById(R.id.aliuser_switch_recommend_login);
        if (mRecommendLoginTV != null) {
            mRecommendLoginTV.setOnClickListener(this);
        }
        mAlipayImageview = (ImageView) rootView.findViewById(R.id.aliuser_login_alipay_login_imageview);
        if (mAlipayImageview != null) {
            mAlipayImageview.setOnClickListener(this);
            showAlipay();
        }

        // In history mode with a non-empty stored name, the header shows the masked name, plus a
        // nick suffix for nicks; otherwise it shows the generic welcome.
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
        // Logs through onBackPressed, then dismisses.
        onBackPressed();
        super.dismiss();
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.aliuser_fragment_mobile_login_small;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.aliuser_switch_recommend_login) {
            addControl("otherid");
            switchToRecommendLogin();
        } else if (id == R.id.aliuser_login_alipay_login_imageview) {
            // Sends the image click as a check action rather than switching pages directly.
            addCheckAction(LoginClickAction.ACTION_ALIPAY);
        } else {
            super.onClick(v);
        }
    }

    //切换到推荐登录
    protected void switchToRecommendLogin() {
        // Mutates the activity's own intent when one exists, adding the checkbox state as "check";
        // mUserLoginActivity must be non-null.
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
    protected void resizeMobileETPadding() {
        // Widths are only known after layout, so the padding is set in a one-shot layout listener
        // that removes itself on its first call.
        mRegionTV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRegionTV.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Left padding clears the region label and right padding clears the clear button.
                // For example, a region width of 120 gives 140, and a button width of 48 gives 78.
                // Top and bottom padding are kept.
                mMobileET.setPadding(mRegionTV.getWidth() + 20, mMobileET.getPaddingTop(), mMobileClearBtn.getWidth() + 30, mMobileET.getPaddingBottom());
            }
        });
    }

    @NonNull
    @Override
    protected BottomMenuFragment getBottomMenuFragment() {
        BottomMenuFragment menuFragment = new BottomMenuFragment();
        // Each call returns a new non-transparent menu fragment.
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
        // Reports page disappearance after the parent's pause handling.
        UserTrackAdapter.pageDisAppear(getActivity());
    }

    @Override
    public String getPageName() {
        // Read at call time, so the header built in initViews uses whatever isHistoryMode holds at
        // that moment; getPageSpm follows the same rule.
        if(isHistoryMode){
            return "Page_history_sms_poplogin";
        }else{
            return "Page_sms_poplogin";
        }
    }

    @Override
    public String getPageSpm() {
        if(isHistoryMode){
            return "a21et.Page_history_sms_poplogin";
        }else{
            return "a21et.Page_sms_poplogin";
        }
    }
}
