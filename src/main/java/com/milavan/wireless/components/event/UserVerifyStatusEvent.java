package com.milavan.wireless.components.event;

/** The answer to the two-factor verify-status query: whether the user is verified. */
public class UserVerifyStatusEvent extends ResponseEvent {
    public boolean verified;

    /**
     * verified stays false, so a failed query reads as not verified.
     */
    public UserVerifyStatusEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public UserVerifyStatusEvent(boolean isSuccess, boolean verified) {
        this(isSuccess);
        this.verified = verified;
    }
}
