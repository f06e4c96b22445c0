// Stand-in for the Alipay security SDK's error-code builder (com.alipay.alipaysecuritysdk): the code as an int result.
package com.alipay.alipaysecuritysdk.common.exception;

public final class ErrorCode {
    public static int build(int code) {
        return code;
    }
}
