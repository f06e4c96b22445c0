/*
 * Unchecked exception that carries an integer error code alongside its message, read back with
 * getCode.
 */
package com.uc.media.mse;

public final class CodecCryptoException extends RuntimeException {
    private int code;

    public CodecCryptoException(int errorCode, String detailMessage) {
        super(detailMessage);
        code = errorCode;
    }

    public final int getCode() { return code; }
};
