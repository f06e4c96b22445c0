// Stand-in for the security SDK's static device data report reply (com.alipay.alipaysecuritysdk.mpaas.rpc.model).
package com.alipay.alipaysecuritysdk.mpaas.rpc.model;

import java.util.Map;

public class ReportResult {
    public boolean success;
    public String resultCode;
    public Map<String, String> resultData;
}
