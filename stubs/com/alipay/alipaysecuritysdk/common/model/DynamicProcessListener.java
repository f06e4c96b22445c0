// Stand-in for the Alipay security SDK's dynamic-detection callback (com.alipay.alipaysecuritysdk).
package com.alipay.alipaysecuritysdk.common.model;

public interface DynamicProcessListener {
    void onResult(boolean success, String data);
}
