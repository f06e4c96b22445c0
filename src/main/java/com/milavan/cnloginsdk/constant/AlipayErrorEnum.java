package com.milavan.cnloginsdk.constant;

public enum AlipayErrorEnum {
    /**
     * Codes are strings; queryAccountInfo answers "186007" as well when no session is held.
     */
    USER_NOT_LOGIN("186007", "user not login"),
    ALIPAY_BIND("186020", "alipay already bound");

    private final String errorCode;
    private final String errorMessage;

    AlipayErrorEnum(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
