// Stand-in for the Alipay security SDK's device report reply (com.alipay.alipaysecuritysdk): the server's
// "resultData" object.
package com.alipay.alipaysecuritysdk.api.service.model;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class DeviceRpcResponse {
    public boolean success;
    public String resultCode;
    public Map<String, Object> resultData;

    public Map<String, Object> getResultData() {
        return resultData;
    }

    public String getResultDataToJson() {
        return resultData == null ? null : JSON.toJSONString(resultData);
    }

    @Override
    public String toString() {
        return "DeviceRpcResponse{success=" + success + ", resultCode=" + resultCode + ", resultData=" + resultData + "}";
    }
}
