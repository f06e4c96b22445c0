/*
 * One-key login screen for the small window: it picks its layout, wires help and Alipay controls,
 * sets a fixed welcome title through LayoutUtil.navLayout, and reports fixed tracking names. It
 * also chooses the SMS verification fragment, taking a class from the appearance extensions when
 * one is set and otherwise using AliUserSMSLoginVerificationSmallFragment.
 */
package com.ali.user.mobile.login.ui.small;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.ui.ext.R;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.taobao.login4android.activity.auth.AlipayAuth;
import com.taobao.login4android.ui.TaobaoOneKeyLoginFragment;

/**
 * 快速登录的显示界面（非阻塞模式）
 */
public class OneKeyLoginSmallFragment extends TaobaoOneKeyLoginFragment {
    private ImageView mAlipayImageview;
    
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
        // The title is always the generic welcome string; this screen has no history branch.
        LayoutUtil.navLayout(mAttachedActivity, view,getPageName(), getPageSpm(), getString(com.ali.user.mobile.ui.ext.R.string.aliuser_login_welcome));
        mAlipayImageview = (ImageView) view.findViewById(R.id.aliuser_login_alipay_login_imageview);
        if (mAlipayImageview != null) {
            mAlipayImageview.setOnClickListener(this);
            showAlipay();
        }
    }

    @Override
    protected int getLayoutContent() {
    	return R.layout.aliuser_fragment_onekey_login_small;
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
        onBackPressed();
        super.dismiss();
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
     * 1.定制短信登录的样式
     */
    @Override
    @NonNull
    protected Fragment getSMSVerificationFragment() throws IllegalAccessException, java.lang.InstantiationException {
        Fragment smsLoginFragment;
        // A class from the appearance extensions takes priority; newInstance needs an accessible
        // no-arg constructor, and its exceptions propagate to the caller. The result is cast to
        // Fragment, so a class of any other type fails with ClassCastException.
        LoginApprearanceExtensions ext = AliUserLogin.mAppreanceExtentions;
        if (ext == null || ext.getSmallSMSVerificationLoginFragment() == null) {
            smsLoginFragment = new AliUserSMSLoginVerificationSmallFragment();
        } else {
            smsLoginFragment = (Fragment) ext.getSmallSMSVerificationLoginFragment().newInstance();
        }
        return smsLoginFragment;
    }
    
    @Override
    @NonNull
    protected BottomMenuFragment getBottomMenuFragment() {
    	// Each call builds a new bottom menu with transparency turned off.
    	BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
    	bottomMenuFragment.setTransparent(false);
    	return bottomMenuFragment;
    }
    /**
     * 2.显示Alipay登录
     */
    @Override
    protected void showAlipay() {
    	AlipayAuth.showAlipay(this, mAlipayImageview, dividerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // After the parent pauses, reports the page disappearance for tracking.
        UserTrackAdapter.pageDisAppear(getActivity());
    }
    
    @Override
    public String getPageName() {
    	return "Page_onekey_poplogin";
    }
    
    @Override
    public String getPageSpm() {
    	return "a21et.b28644630";
    }
    
}
