// Stand-in for the AliUser login SDK's Alipay login page (com.ali.user.mobile.login.ui.AliUserAlipayFragment):
// its login button asks for the Alipay login through the agreement check; Alipay sign-in is not
// rebuilt, so no login answer reaches loginFailHandler.
package com.ali.user.mobile.login.ui;

import android.view.View;

import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.ui.R;

public class AliUserAlipayFragment extends BaseLoginFragment {

    @Override
    protected void initViews(View view) {
        bindLoginButton(view, LoginClickAction.ACTION_ALIPAY);
    }

    /** True when the page handled a failed login itself. */
    public boolean loginFailHandler(RpcResponse response) {
        return false;
    }
}
