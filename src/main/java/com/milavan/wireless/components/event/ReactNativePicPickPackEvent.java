package com.milavan.wireless.components.event;

/** The photo pickup page's result for a React Native page: the uploaded image's storage path, or the error. */
public class ReactNativePicPickPackEvent extends BaseEvent {
    public String storageUrl;
    public int errorCode;
    public String errorMsg;
    public String mailNo;

    /**
     * Every field is stored as given, whatever isSuccess says. errorCode is whatever the caller
     * passes.
     */
    public ReactNativePicPickPackEvent(boolean isSuccess, String storageUrl, int errorCode, String errorMsg, String mailNo) {
        super(isSuccess);
        this.storageUrl = storageUrl;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.mailNo = mailNo;
    }
}
