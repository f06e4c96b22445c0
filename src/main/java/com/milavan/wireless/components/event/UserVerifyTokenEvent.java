package com.milavan.wireless.components.event;

/** The answer to the two-factor verify-token request: the token that starts the verification. */
public class UserVerifyTokenEvent extends RPVerifyTokenEvent {
    /**
     * token stays null; only the two-argument form sets it.
     */
    public UserVerifyTokenEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public UserVerifyTokenEvent(boolean isSuccess, String token) {
        this(isSuccess);
        this.token = token;
    }
}
