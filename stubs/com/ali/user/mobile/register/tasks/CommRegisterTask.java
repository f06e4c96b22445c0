// Stand-in for the AliUser login SDK's form registration task (com.ali.user.mobile.register.tasks.CommRegisterTask).
package com.ali.user.mobile.register.tasks;

import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.register.RegisterDataRepository;
import com.ali.user.mobile.register.model.RegisterParam;
import com.ali.user.mobile.register.model.RegisterResult;

public class CommRegisterTask extends BaseRegisterTask {
    private final RegistParam registParam;

    public CommRegisterTask(RegistParam registParam) {
        this.registParam = registParam;
    }

    @Override
    protected void request(RegisterParam param, RpcRequestCallback<RegisterResult> callback) {
        RegisterDataRepository.getInstance().register(registParam, param, callback);
    }
}
