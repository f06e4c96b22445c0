package com.milavan.cnloginsdk.customer.sdk.enums;

/**
 * The member login results the app hears, each by the login broadcast's action that tells it.
 */
public enum CnmNotificationEnum {
    /**
     * Each string must equal the broadcast action exactly; getByName compares these, not the
     * constant names.
     */
    CNM_NOTIFY_LOGIN_SUCCESS("CN_NOTIFY_LOGIN_SUCCESS"),
    CNM_NOTIFY_LOGOUT("CN_NOTIFY_LOGOUT"),
    CNM_NOTIFY_LOGIN_FAILED("NOTIFY_LOGIN_FAILED"),
    CNM_NOTIFY_LOGIN_CANCEL("NOTIFY_LOGIN_CANCEL");

    private final String action;

    CnmNotificationEnum(String action) {
        this.action = action;
    }

    /** The result a broadcast action tells, or null for any other action. */
    public static CnmNotificationEnum getByName(String action) {
        // A null action finds nothing and answers null.
        for (CnmNotificationEnum value : values()) {
            if (value.action.equals(action)) {
                return value;
            }
        }
        return null;
    }
}
