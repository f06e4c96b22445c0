// Stand-in for the AliUser login SDK's RPC callback (com.ali.user.mobile.callback.RpcRequestCallback):
// the answer to one of the SDK's requests, told apart as success, refusal and system fault.
package com.ali.user.mobile.callback;

import com.ali.user.mobile.rpc.RpcResponse;

public interface RpcRequestCallback<T> {
    void onSuccess(RpcResponse<T> response);

    void onSystemError(RpcResponse<T> response);

    void onError(RpcResponse<T> response);
}
