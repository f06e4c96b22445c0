package com.milavan.wireless.components.hybrid.model;

/** Device and app facts answered to getModelInfo. */
public class NativeDetectorResultData {
    /**
     * Any field left unset stays null in the answer.
     */
    public String appVersion;
    public String systemVersion;
    public String appPlatform;
    public String appModel;
    public String udid;
    public String utdid;
    public String netEnvironment;
}
