// Stand-in for the AliUser login SDK's registration failure (com.ali.user.mobile.register.RegisterException):
// a code, a message and the RPC answer that failed.
package com.ali.user.mobile.register;

import com.ali.user.mobile.rpc.RpcResponse;

public class RegisterException<T> {
    private final int code;
    private final String message;
    private final RpcResponse<T> response;

    public RegisterException(int code, String message, RpcResponse<T> response) {
        this.message = message;
        this.code = code;
        this.response = response;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public RpcResponse<T> getOrinResponse() {
        return response;
    }
}
