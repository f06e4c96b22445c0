package com.milavan.wireless.adapter.share;

/** Why a share failed. */
public class ShareException extends Exception {
    /**
     * Carries only a message, with no cause or code to inspect.
     */
    public ShareException(String message) {
        super(message);
    }
}
