// Stand-in for the Alipay security SDK's error enum (com.alipay.alipaysecuritysdk): the codes the app's copy of the SDK throws.
package com.alipay.alipaysecuritysdk.common.exception;

public enum APSecExceptionEnums {
    UNSUPPORTED_FUNCTION(2, "unsupported function"),
    CONTEXT_NULL(3, "context is null"),
    SCENE_RISK_BUILD_RESULT_ERR(4, "scene risk build result error");

    public final int code;
    public final String message;

    APSecExceptionEnums(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
