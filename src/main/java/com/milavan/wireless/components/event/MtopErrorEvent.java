package com.milavan.wireless.components.event;

/** A failed mtop call, told by the request type (the int apiID) it was sent with. */
public class MtopErrorEvent extends BaseEvent {
    private final int requestType;

    public MtopErrorEvent(int requestType) {
        super(false);
        this.requestType = requestType;
    }

    public int getRequestType() {
        return requestType;
    }
}
