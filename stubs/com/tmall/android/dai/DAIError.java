// Stand-in for the DAI edge-computing SDK's error (com.tmall.android.dai).
package com.tmall.android.dai;

public class DAIError {
    public final int errorCode;
    private final String message;

    public DAIError(int errorCode) {
        this(errorCode, "DAI error " + errorCode);
    }

    public DAIError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return errorCode + ":" + message;
    }
}
