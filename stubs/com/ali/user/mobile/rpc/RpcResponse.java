// Stand-in for the AliUser login SDK's RPC answer (com.ali.user.mobile.rpc.RpcResponse): a result
// code, a message and the typed value.
package com.ali.user.mobile.rpc;

public class RpcResponse<T> {
    public int code;
    public String message;
    public T returnValue;
}
