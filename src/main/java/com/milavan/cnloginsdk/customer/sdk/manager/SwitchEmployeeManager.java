package com.milavan.cnloginsdk.customer.sdk.manager;

import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.customer.x.LoginInfoContainer;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;

/**
 * Switches the logged-in member to another of its employee identities; the answer is the new
 * session.
 */
public class SwitchEmployeeManager {
    public static void switchEmployee4Login(Long employeeId, final RpcCallback<SessionInfo> callback) {
        CNSDKConfig.switchEmployee(AccountManager.getInstance().getContext(), employeeId,
                new CNCommonCallBack<SwitchCompanyResult>() {
                    @Override
                    public void onSuccess(SwitchCompanyResult result) {
                        // Answers the session read from the account state after the switch, not
                        // the SwitchCompanyResult; null if no session id is held.
                        callback.onCompletion(ResponseResult.success(LoginInfoContainer.getSessionInfo()));
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // The int code is answered as text, so 500 becomes "500".
                        callback.onCompletion(ResponseResult.<SessionInfo>failure(String.valueOf(errorCode), errorMessage));
                    }
                });
    }
}
