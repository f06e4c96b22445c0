// Stand-in for the Alipay security SDK's config report request (com.alipay.alipaysecuritysdk).
package com.alipay.alipaysecuritysdk.api.service.model;

import java.util.HashMap;
import java.util.Map;

public class DeviceConfigRequest {
    public Map<String, String> dataMap = new HashMap<>();

    public Map<String, String> getDataMap() {
        return dataMap;
    }
}
