// Stand-in for the AliUser login SDK's login task (com.ali.user.mobile.login.tasks.BaseLoginTask):
// the steps a login kind gives (its parameters, its login request, its server login type) and the
// login's parameters and tracking context. The sign-in pipeline that runs them is not rebuilt.
package com.ali.user.mobile.login.tasks;

import com.ali.user.mobile.callback.CommonDataCallback;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.TrackingModel;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;

public abstract class BaseLoginTask {
    protected LoginParam loginParam;
    protected TrackingModel trackingModel;

    protected abstract void buildLoginParam(CommonDataCallback callback);

    protected abstract void invokeLoginRpc(LoginParam loginParam, RpcRequestCallback<LoginReturnData> callback);

    protected abstract String getLoginType();
}
