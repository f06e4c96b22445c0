// Stand-in for the Alipay security SDK's RPC service interface (com.alipay.alipaysecuritysdk).
package com.alipay.alipaysecuritysdk.api.service;

import android.content.Context;

import com.alipay.alipaysecuritysdk.api.service.model.DeviceConfigRequest;
import com.alipay.alipaysecuritysdk.api.service.model.DeviceConfigResult;
import com.alipay.alipaysecuritysdk.api.service.model.DeviceRpcRequest;
import com.alipay.alipaysecuritysdk.api.service.model.DeviceRpcResponse;

import java.util.Map;

public interface RPCService {
    void initDataReportService(Context context, String gateway, Map<String, String> headers);

    DeviceRpcResponse updateStaticData(DeviceRpcRequest request) throws Exception;

    void initConfigReportService(Context context, String gateway, Map<String, String> headers);

    DeviceConfigResult updateSecInfoData(DeviceConfigRequest request) throws Exception;
}
