package com.milavan.wireless.components.event;

/** The outcome of an upload to OSS by UploadController: success, or the storage server's error message. */
public class OSSUploadResultEvent extends BaseEvent {
    /**
     * Stored as given, whatever isSuccess says.
     */
    public String errorMsg;

    public OSSUploadResultEvent(boolean isSuccess, String errorMsg) {
        super(isSuccess);
        this.errorMsg = errorMsg;
    }
}
