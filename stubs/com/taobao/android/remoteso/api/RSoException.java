// Stand-in for the remote-so SDK's error of a fetch (com.taobao.android.remoteso.api.RSoException):
// an error code with its message or cause.
package com.taobao.android.remoteso.api;

public final class RSoException extends RuntimeException {
    private final int code;

    private RSoException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public static RSoException error(int code, String message) {
        return new RSoException(code, message, null);
    }

    public static RSoException error(int code, Throwable cause) {
        return new RSoException(code, String.valueOf(cause), cause);
    }

    public int getCode() {
        return code;
    }
}
