package com.milavan.wireless.components.rpverify;

/** Whether the user has passed real-person verification; CNAUDIT_ERROR when the check itself failed. */
public enum RPVerifyStatus {
    /**
     * CNAUDIT_NOT means checked and not passed, unlike CNAUDIT_ERROR.
     */
    CNAUDIT_PASS, CNAUDIT_NOT, CNAUDIT_ERROR
}
