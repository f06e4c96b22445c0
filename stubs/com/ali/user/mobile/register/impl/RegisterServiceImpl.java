// Stand-in for the AliUser login SDK's registration requests (com.ali.user.mobile.register.impl.RegisterServiceImpl):
// builds the mtop request of each registration call, with the form sent as its parameters. The
// API names are this stand-in's own.
package com.ali.user.mobile.register.impl;

import com.ali.user.mobile.model.AliValidRequest;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.register.model.RegisterParam;
import com.ali.user.mobile.rpc.RpcRequest;

public class RegisterServiceImpl {
    private static final RegisterServiceImpl INSTANCE = new RegisterServiceImpl();

    public static RegisterServiceImpl getInstance() {
        return INSTANCE;
    }

    public RpcRequest buildRegisterRpcRequest(RegistParam registParam, RegisterParam param) {
        return request("mtop.aliuser.register.register", registParam, param);
    }

    public RpcRequest buildNumAuthRegisterRequest(AliValidRequest validRequest, RegisterParam param) {
        RpcRequest request = request("mtop.aliuser.register.numauth", null, param);
        request.addParam("validRequest", validRequest);
        return request;
    }

    public RpcRequest buildDirectRegisterRequest(RegistParam registParam, String token) {
        RpcRequest request = request("mtop.aliuser.register.direct", registParam, null);
        request.addParam("token", token);
        return request;
    }

    public RpcRequest buildSendEmailCodeRequest(RegisterParam param) {
        return request("mtop.aliuser.register.emailcode.send", null, param);
    }

    public RpcRequest buildSendSmsRequest(RegistParam registParam, RegisterParam param) {
        return request("mtop.aliuser.register.smscode.send", registParam, param);
    }

    private static RpcRequest request(String api, RegistParam registParam, RegisterParam param) {
        RpcRequest request = new RpcRequest();
        request.API_NAME = api;
        request.addParam("registParam", registParam);
        request.addParam("registerParam", param);
        return request;
    }
}
