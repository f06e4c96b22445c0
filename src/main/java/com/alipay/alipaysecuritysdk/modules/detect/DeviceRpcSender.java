/*
 * Sends device and configuration requests through the RPC service registered for an app id. Each
 * send looks up the app's Configuration, then sets up the matching report service with that
 * configuration's gateway and headers, and then calls the service. Any exception from the call
 * itself is logged and turned into a null result. signRequest takes the signer from the SdkContext
 * singleton and stores its output in the request's data map under bizData.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

import android.content.Context;

import com.alipay.alipaysecuritysdk.api.service.RPCService;
import com.alipay.alipaysecuritysdk.api.service.ServiceManager;
import com.alipay.alipaysecuritysdk.api.service.model.DeviceConfigRequest;
import com.alipay.alipaysecuritysdk.api.service.model.DeviceConfigResult;
import com.alipay.alipaysecuritysdk.api.service.model.DeviceRpcRequest;
import com.alipay.alipaysecuritysdk.api.service.model.DeviceRpcResponse;
import com.alipay.alipaysecuritysdk.common.config.Configuration;
import com.alipay.alipaysecuritysdk.common.config.GlobalConfig;

import java.util.Map;

public final class DeviceRpcSender {
    public static DeviceRpcResponse sendDeviceData(Context context, String appId, DeviceRpcRequest request) {
        Configuration config = GlobalConfig.getConfiguration(appId);
        RPCService service = (RPCService) ServiceManager.getService(appId, ServiceManager.TYPE_SERVICE_RPC);
        // The configuration lookup, service lookup and setup sit outside the try block, so an
        // exception here reaches the caller instead of producing null.
        service.initDataReportService(context, config.gateway, config.headers);
        try {
            DeviceRpcResponse response = service.updateStaticData(request);
            new StringBuilder("rpc response ").append(appId).append(" , ").append(response.toString());
            return response;
        } catch (Exception e) {
            SecLog.logError("SEC_SDK-apdid", "send device data error", e);
            // Null marks a failed send, so callers must check the result before using the
            // response.
            return null;
        }
    }

    public static DeviceConfigResult sendConfigData(Context context, String appId, DeviceConfigRequest request) {
        Configuration config = GlobalConfig.getConfiguration(appId);
        RPCService service = (RPCService) ServiceManager.getService(appId, ServiceManager.TYPE_SERVICE_RPC);
        // The config path has the same shape as sendDeviceData but initialises the config report
        // service rather than the data report service.
        service.initConfigReportService(context, config.gateway, config.headers);
        try {
            return service.updateSecInfoData(request);
        } catch (Exception e) {
            SecLog.logError("SEC_SDK-config", "send config data error", e);
            return null;
        }
    }

    public static void signRequest(DeviceRpcRequest request) {
        Map<String, String> data = request.getDataMap();
        String signature = null;
        try {
            Signer signer = SdkContext.getInstance().signer;
            SdkContext.getInstance();
            MapUtils.buildQuery(data);
            signature = signer.sign();
        } catch (Exception e) {
            SecLog.logError("SEC_SDK-apdid", "signRequest error", e);
        }
        // This line runs even when signing threw: a null signature becomes an empty string, so
        // bizData is present in the map after every call that gets this far.
        request.getDataMap().put("bizData", StringUtils.nullToEmpty(signature));
    }
}
