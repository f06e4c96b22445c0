// Stand-in for the AliUser login SDK's registration presenter
// (com.ali.user.mobile.register.presenter.MobileRegisterPresenter): sends the code and the
// registration through RegisterApi, keeps the session the code was sent in for the registration,
// and tells the screen the outcome until the screen is destroyed.
package com.ali.user.mobile.register.presenter;

import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.register.RegisterApi;
import com.ali.user.mobile.register.RegisterException;
import com.ali.user.mobile.register.model.RegisterParam;
import com.ali.user.mobile.register.model.RegisterResult;
import com.ali.user.mobile.register.model.SmsApplyResult;
import com.ali.user.mobile.register.tasks.BaseRegisterTask;
import com.ali.user.mobile.register.ui.RegisterFormView;
import com.ali.user.mobile.rpc.RpcResponse;

public class MobileRegisterPresenter {
    /** How long a sent code holds the send button, in milliseconds. */
    private static final long CODE_COUNT_DOWN = 60 * 1000L;

    private RegisterFormView view;
    private String sessionId;

    public MobileRegisterPresenter(RegisterFormView view) {
        this.view = view;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void sendSMS(RegistParam registParam, RegisterParam param) {
        if (view != null) {
            view.showLoading();
        }
        RegisterApi.smsSend(registParam, param, null, view, new BaseRegisterTask.RegisterTasksCallback<SmsApplyResult>() {
            @Override
            public void onSuccess(RpcResponse<SmsApplyResult> response) {
                if (view == null) {
                    return;
                }
                view.dismissLoading();
                if (response != null && response.returnValue != null) {
                    sessionId = response.returnValue.sessionId;
                }
                view.onSendSMSSuccess(CODE_COUNT_DOWN, response == null ? null : response.returnValue);
            }

            @Override
            public void onFail(RegisterException<SmsApplyResult> exception) {
                if (view == null) {
                    return;
                }
                view.dismissLoading();
                view.onSMSSendFail(exception.getOrinResponse());
            }
        });
    }

    public void register(RegistParam registParam, RegisterParam param) {
        param.sessionId = sessionId;
        RegisterApi.register(registParam, param, null, view, registerCallback());
    }

    public void directRegister(RegisterParam param, String token) {
        RegisterApi.directRegister(null, token, param, null, view, registerCallback());
    }

    private BaseRegisterTask.RegisterTasksCallback<RegisterResult> registerCallback() {
        return new BaseRegisterTask.RegisterTasksCallback<RegisterResult>() {
            @Override
            public void onSuccess(RpcResponse<RegisterResult> response) {
                if (view != null) {
                    view.onRegisterSuccess(response == null || response.returnValue == null ? null : response.returnValue.token);
                }
            }

            @Override
            public void onFail(RegisterException<RegisterResult> exception) {
                if (view != null) {
                    view.onRegisterFail(exception.getCode(), exception.getMessage());
                }
            }
        };
    }

    public void onDestory() {
        view = null;
    }
}
