// Stand-in for the security SDK's static device data report request (com.alipay.alipaysecuritysdk.mpaas.rpc.model).
package com.alipay.alipaysecuritysdk.mpaas.rpc.model;

import java.util.Map;

public class ReportRequest {
    public String os;
    public Map<String, String> bizData;
    public Map<String, String> deviceData;
}
