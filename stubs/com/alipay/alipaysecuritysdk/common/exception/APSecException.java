// Stand-in for the Alipay security SDK's checked exception (com.alipay.alipaysecuritysdk).
package com.alipay.alipaysecuritysdk.common.exception;

public class APSecException extends Exception {
    private final int errorCode;

    public APSecException(APSecExceptionEnums e) {
        super(e.message);
        this.errorCode = e.code;
    }

    public APSecException(int errorCode) {
        super("security sdk error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
