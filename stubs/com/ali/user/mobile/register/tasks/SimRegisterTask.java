// Stand-in for the AliUser login SDK's one-key registration task (com.ali.user.mobile.register.tasks.SimRegisterTask).
package com.ali.user.mobile.register.tasks;

import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.model.AliValidRequest;
import com.ali.user.mobile.register.RegisterDataRepository;
import com.ali.user.mobile.register.model.RegisterParam;
import com.ali.user.mobile.register.model.RegisterResult;

public class SimRegisterTask extends BaseRegisterTask {
    private final AliValidRequest validRequest;

    public SimRegisterTask(AliValidRequest validRequest) {
        this.validRequest = validRequest;
    }

    @Override
    protected void request(RegisterParam param, RpcRequestCallback<RegisterResult> callback) {
        RegisterDataRepository.getInstance().oneKeyRegister(validRequest, param, callback);
    }
}
