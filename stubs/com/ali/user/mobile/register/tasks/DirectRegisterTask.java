// Stand-in for the AliUser login SDK's token registration task (com.ali.user.mobile.register.tasks.DirectRegisterTask).
package com.ali.user.mobile.register.tasks;

import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.register.RegisterDataRepository;
import com.ali.user.mobile.register.model.RegisterParam;
import com.ali.user.mobile.register.model.RegisterResult;

public class DirectRegisterTask extends BaseRegisterTask {
    private final RegistParam registParam;
    private final String token;

    public DirectRegisterTask(RegistParam registParam, String token) {
        this.registParam = registParam;
        this.token = token;
    }

    @Override
    protected void request(RegisterParam param, RpcRequestCallback<RegisterResult> callback) {
        RegisterDataRepository.getInstance().directRegister(registParam, token, callback);
    }
}
