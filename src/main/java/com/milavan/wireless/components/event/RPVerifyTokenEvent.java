package com.milavan.wireless.components.event;

/** An answer that carries the token of a real-person verification. */
public class RPVerifyTokenEvent extends ResponseEvent {
    /**
     * Null until set; this class has only the default constructor.
     */
    public String token;
}
