package com.milavan.wireless.components.event;

/** The outcome of an API call: whether the server refused it, with its return code and message. */
public class ApiResultEvent extends BaseEvent {
    private boolean bizError;
    private String retCode;
    private String retMsg;

    public ApiResultEvent(boolean bizError, String retCode, String retMsg) {
        // isSuccess is the inverse of bizError, so a refused call is never a success.
        super(!bizError);
        this.bizError = bizError;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public boolean isBizError() {
        return bizError;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
