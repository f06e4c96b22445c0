package com.milavan.wireless.components.event;

/** An event a presenter posts for an API result: the server's error flag, code and message. */
public class ResponseEvent extends BaseEvent {
    /**
     * Public and also settable by setter; isSuccess comes from BaseEvent and is set apart.
     */
    public boolean isBizError;
    public String msgCode;
    public String message;

    public void setIsBizError(boolean isBizError) {
        this.isBizError = isBizError;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
