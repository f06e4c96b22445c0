// Stand-in for the AliUser login SDK's registration screen contract
// (com.ali.user.mobile.register.ui.RegisterFormView): what the registration presenter tells the screen.
package com.ali.user.mobile.register.ui;

import com.ali.user.mobile.base.BaseView;
import com.ali.user.mobile.model.RegionInfo;
import com.ali.user.mobile.register.model.SmsApplyResult;
import com.ali.user.mobile.rpc.RpcResponse;

import java.util.List;

public interface RegisterFormView extends BaseView {
    String getRegType();

    void onRegisterSuccess(String sessionId);

    void onRegisterFail(int code, String msg);

    void onSendSMSSuccess(long duration, SmsApplyResult result);

    void onSMSSendFail(RpcResponse response);

    void onNumAuthRegisterFail(RpcResponse response);

    void onGetRegion(List<RegionInfo> regions);

    void onH5(String url);
}
