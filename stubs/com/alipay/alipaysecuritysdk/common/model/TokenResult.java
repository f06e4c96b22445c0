// Stand-in for the Alipay security SDK's device-token result (com.alipay.alipaysecuritysdk).
package com.alipay.alipaysecuritysdk.common.model;

public class TokenResult {
    public String apdidToken;
    public String clientKey;
    public String apdid;
    public String umidToken;
}
