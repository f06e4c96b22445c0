// Stand-in for the Alipay security SDK's device report request (com.alipay.alipaysecuritysdk).
package com.alipay.alipaysecuritysdk.api.service.model;

import java.util.HashMap;
import java.util.Map;

public class DeviceRpcRequest {
    public String os;
    public String token;
    public Map bizMap = new HashMap();
    public Map dataMap = new HashMap();

    public void setOs(String os) {
        this.os = os;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBizMap(Map bizMap) {
        this.bizMap = bizMap;
    }

    public void setDataMap(Map dataMap) {
        this.dataMap = dataMap;
    }

    public Map getDataMap() {
        return dataMap;
    }
}
