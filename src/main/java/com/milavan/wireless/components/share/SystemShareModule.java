package com.milavan.wireless.components.share;

/** Parameters of the system share call: "text" or "image", the chooser title, and the payload. */
public class SystemShareModule {
    public String shareType;
    public String title;
    /**
     * The text payload; imageBase64 carries the picture.
     */
    public String content;
    /** a data URL: "data:image/...;base64," then the picture */
    public String imageBase64;
}
