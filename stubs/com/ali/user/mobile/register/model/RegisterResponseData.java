// Stand-in for the AliUser login SDK's registration RPC answer (com.ali.user.mobile.register.model.RegisterResponseData).
package com.ali.user.mobile.register.model;

import com.ali.user.mobile.rpc.RpcResponse;

public class RegisterResponseData extends RpcResponse<RegisterResult> {
}
