// Stand-in for the security SDK's base RPC report interface (com.alipay.alipaysecuritysdk.mpaas.rpc.service).
package com.alipay.alipaysecuritysdk.mpaas.rpc.service;

public interface DataReportService {
}
