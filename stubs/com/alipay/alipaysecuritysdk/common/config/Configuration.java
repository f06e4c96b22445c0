// Stand-in for the Alipay security SDK's per-appId RPC configuration (com.alipay.alipaysecuritysdk).
package com.alipay.alipaysecuritysdk.common.config;

import java.util.Map;

public class Configuration {
    public String gateway;
    public Map<String, String> headers;
}
