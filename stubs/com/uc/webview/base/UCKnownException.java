// Stand-in for the UC SDK's known-error exception: carries one ErrorCode's number.
package com.uc.webview.base;

public class UCKnownException extends RuntimeException {
    private final int code;

    public UCKnownException(int code, String message, Throwable cause) {
        super(code + ": " + message, cause);
        this.code = code;
    }

    public int a() {
        return code;
    }
}
