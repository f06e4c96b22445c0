// Stand-in for the Alipay SDK's H5 pay result (com.alipay.sdk.util.H5PayResultModel).
package com.alipay.sdk.util;

public class H5PayResultModel {
    private String resultCode;
    private String returnUrl;

    public String getResultCode() {
        return resultCode;
    }

    public String getReturnUrl() {
        return returnUrl;
    }
}
