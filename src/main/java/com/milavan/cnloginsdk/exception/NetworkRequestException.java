package com.milavan.cnloginsdk.exception;

/**
 * Codes here are strings, unlike the int codes of the callbacks.
 */
public class NetworkRequestException extends Exception {
    private final String errorCode;
    private final String errorMsg;

    public NetworkRequestException(String errorCode, String errorMsg) {
        // The message joins code and text, e.g. ("186007", "x") gives "186007:x"; a null code
        // gives "null:x".
        super(errorCode + ":" + errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
