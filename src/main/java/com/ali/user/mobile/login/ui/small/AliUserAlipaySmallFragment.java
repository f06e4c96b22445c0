/*
 * Gives the parent login flow a compact layout, its own page name and spm, and a generic welcome
 * header. initViews clears needAdaptElder, runs the parent setup and then builds the header.
 */
package com.ali.user.mobile.login.ui.small;

import android.view.View;

import com.ali.user.mobile.login.ui.AliUserAlipayFragment;
import com.ali.user.mobile.login.ui.FaceLoginView;
import com.ali.user.mobile.login.ui.PermissionUtils;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.ui.ext.R;

public class AliUserAlipaySmallFragment extends AliUserAlipayFragment implements FaceLoginView {

    @Override
    protected int getLayoutContent() {
        return R.layout.aliuser_alipay_small;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any Throwable from the permission check is printed and swallowed, so onResume still
        // completes.
        try {
            PermissionUtils.onResume(getBaseActivity(), getPageName());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void initViews(View rootView) {
        needAdaptElder = false;
        super.initViews(rootView);
        // Runs after the parent setup, so the header is built on views the parent has already
        // initialised.
        LayoutUtil.navLayout(mAttachedActivity, rootView, getPageName(), getPageSpm(), getString(R.string.aliuser_login_welcome));
    }

    @Override
    public String getPageName() {
        return "Page_alipay_poplogin";
    }

    @Override
    public String getPageSpm() {
        return "a21et.b28627756";
    }

    //重写原有的登录失败操作流程
    @Override
    public boolean loginFailHandler(RpcResponse response) {
        // Returns false for every response without inspecting it.
        return false;
    }
}
