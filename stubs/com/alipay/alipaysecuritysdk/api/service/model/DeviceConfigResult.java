// Stand-in for the Alipay security SDK's config report reply (com.alipay.alipaysecuritysdk): the switches the
// server sends back.
package com.alipay.alipaysecuritysdk.api.service.model;

import java.util.Map;

public class DeviceConfigResult {
    public boolean success;
    public Map<String, String> switches;
}
