// Stand-in for ARanger's IPC failure (com.taobao.aranger.exception.IPCException): an error code and
// its cause (code 0: a class or constructor the stand-ins' lookups could not find).
package com.taobao.aranger.exception;

public class IPCException extends Exception {
    private final int errorCode;

    public IPCException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
