// Stand-in for the AliUser login SDK's code-sent RPC answer (com.ali.user.mobile.register.model.SmsApplyResponse).
package com.ali.user.mobile.register.model;

import com.ali.user.mobile.rpc.RpcResponse;

public class SmsApplyResponse extends RpcResponse<SmsApplyResult> {
}
