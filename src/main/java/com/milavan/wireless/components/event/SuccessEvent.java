package com.milavan.wireless.components.event;

/** An event that tells only whether its step succeeded. */
public class SuccessEvent extends BaseEvent {

    /**
     * eventType stays 0; only the flag is carried.
     */
    public SuccessEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
