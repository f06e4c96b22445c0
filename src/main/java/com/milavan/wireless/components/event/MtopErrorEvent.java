package com.milavan.wireless.components.event;

/** A failed mtop call, told by the request type (the int apiID) it was sent with, with the server's ret code and message. */
public class MtopErrorEvent extends BaseEvent {
    /**
     * Final, unlike the code and message, which the one-argument constructor leaves null.
     */
    private final int requestType;
    private String retCode;
    private String retMsg;

    public MtopErrorEvent(int requestType) {
        // Always a failure.
        super(false);
        this.requestType = requestType;
    }

    public MtopErrorEvent(int requestType, String retCode, String retMsg) {
        this(requestType);
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public int getRequestType() {
        return requestType;
    }
}
