// Stand-in for the AliUser login SDK's login RPC answer (com.ali.user.mobile.rpc.login.model.DefaultLoginResponseData).
package com.ali.user.mobile.rpc.login.model;

import com.ali.user.mobile.rpc.RpcResponse;

public class DefaultLoginResponseData extends RpcResponse<LoginReturnData> {
}
