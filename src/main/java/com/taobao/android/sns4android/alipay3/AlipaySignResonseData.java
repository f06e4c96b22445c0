/*
 * RPC response whose typed payload is AlipaySignData; it declares no members of its own.
 */
package com.taobao.android.sns4android.alipay3;

import com.ali.user.mobile.rpc.RpcResponse;

public class AlipaySignResonseData extends RpcResponse<AlipaySignData> {
}
