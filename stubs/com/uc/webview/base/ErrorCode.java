// Stand-in for the UC SDK's error codes: reporting one throws it as a UCKnownException, which
// stops the SDK's start-up.
package com.uc.webview.base;

public enum ErrorCode {
    LOAD_NATIVE_LIB_FAILED(4001),
    INIT_CORE_ENGINE_FAILED(4002),
    COMPATIABLE_NOT_SUPPORT_ANDROID_VERSION(5001),
    COMPATIABLE_NOT_SUPPORT_CORE_VERSION(5002),
    COMPATIABLE_INVALID_APP_KEY(5003),
    COMPATIABLE_UNAUTHORIZED_APP(5004);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public void report() {
        report((String) null);
    }

    public void report(String message) {
        throw new UCKnownException(code, name() + (message == null ? "" : " " + message), null);
    }

    public void report(Throwable cause) {
        throw new UCKnownException(code, name(), cause);
    }

    public void report(int cause, Throwable t) {
        throw new UCKnownException(code, name() + " (" + cause + ")", t);
    }
}
