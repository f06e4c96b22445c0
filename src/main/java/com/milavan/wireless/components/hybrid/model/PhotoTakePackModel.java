package com.milavan.wireless.components.hybrid.model;

/** Parameters of the take-package-photo call. */
public class PhotoTakePackModel {
    /**
     * Both fields are filled by name from JSON; absent ones stay null.
     */
    public String bucketName;
    public String pathString;
}
