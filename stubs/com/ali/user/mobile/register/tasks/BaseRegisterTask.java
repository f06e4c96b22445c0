// Stand-in for the AliUser login SDK's registration task (com.ali.user.mobile.register.tasks.BaseRegisterTask):
// shows the screen's loading state, sends the task's request and answers the caller with the
// registration or a RegisterException carrying the RPC answer's code and message.
package com.ali.user.mobile.register.tasks;

import com.ali.user.mobile.base.BaseView;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.model.TrackingModel;
import com.ali.user.mobile.register.RegisterException;
import com.ali.user.mobile.register.model.RegisterParam;
import com.ali.user.mobile.register.model.RegisterResult;
import com.ali.user.mobile.rpc.RpcResponse;

public abstract class BaseRegisterTask {

    public interface RegisterTasksCallback<T> {
        void onSuccess(RpcResponse<T> response);

        void onFail(RegisterException<T> exception);
    }

    public void register(RegisterParam param, TrackingModel model, final BaseView view,
                         final RegisterTasksCallback<RegisterResult> callback) {
        if (view != null) {
            view.showLoading();
        }
        request(param, new RpcRequestCallback<RegisterResult>() {
            @Override
            public void onSuccess(RpcResponse<RegisterResult> response) {
                if (view != null) {
                    view.dismissLoading();
                }
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onSystemError(RpcResponse<RegisterResult> response) {
                onError(response);
            }

            @Override
            public void onError(RpcResponse<RegisterResult> response) {
                if (view != null) {
                    view.dismissLoading();
                }
                if (callback != null) {
                    callback.onFail(new RegisterException<>(response == null ? -1 : response.code,
                            response == null ? null : response.message, response));
                }
            }
        });
    }

    protected abstract void request(RegisterParam param, RpcRequestCallback<RegisterResult> callback);
}
