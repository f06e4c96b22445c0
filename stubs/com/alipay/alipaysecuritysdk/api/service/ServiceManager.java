// Stand-in for the Alipay security SDK's service registry (com.alipay.alipaysecuritysdk): one RPC service per appId.
package com.alipay.alipaysecuritysdk.api.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceManager {
    public static final int TYPE_SERVICE_RPC = 1;
    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();

    public static Object getService(String appId, int type) {
        if (type != TYPE_SERVICE_RPC) {
            return null;
        }
        String key = String.valueOf(appId);
        Object service = SERVICES.get(key);
        if (service == null) {
            service = new HttpRPCService();
            SERVICES.put(key, service);
        }
        return service;
    }
}
