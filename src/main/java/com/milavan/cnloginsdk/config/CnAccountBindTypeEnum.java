package com.milavan.cnloginsdk.config;

/**
 * The kind of account a bind check asks about; the value is what the server expects.
 */
public enum CnAccountBindTypeEnum {
    PERSONAL_ACCOUNT("personal"),
    ENTERPRISE_ACCOUNT("enterprise");

    private final String val;

    CnAccountBindTypeEnum(String val) {
        this.val = val;
    }

    /**
     * Send getVal(), not name(): the server expects the lowercase value.
     */
    public String getVal() {
        return val;
    }
}
