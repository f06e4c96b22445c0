// Stand-in for the AliUser login SDK's login service (com.ali.user.mobile.login.service.impl.UserLoginServiceImpl):
// builds the SDK's login requests. The login server is not rebuilt; the request goes under an API
// name of its own (the tree names none) with the caller's parameters and the login's parameters.
package com.ali.user.mobile.login.service.impl;

import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcRequest;

import java.util.Map;

public class UserLoginServiceImpl {
    private static final UserLoginServiceImpl INSTANCE = new UserLoginServiceImpl();

    public static UserLoginServiceImpl getInstance() {
        return INSTANCE;
    }

    /** The Alipay SSO token request: the caller's parameters, the login's, and extra ones when given. */
    public RpcRequest buildAlipaySSOTokenRequest(Map<String, String> ext, Map<String, Object> params, LoginParam loginParam) {
        RpcRequest request = new RpcRequest();
        request.API_NAME = "mtop.aliuser.login.alipaySsoToken";
        for (Map.Entry<String, Object> param : params.entrySet()) {
            request.addParam(param.getKey(), param.getValue());
        }
        request.addParam("loginInfo", loginParam);
        request.addParam("ext", ext);
        return request;
    }
}
