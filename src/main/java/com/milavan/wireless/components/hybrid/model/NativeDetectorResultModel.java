package com.milavan.wireless.components.hybrid.model;

/** The answer to getModelInfo. */
public class NativeDetectorResultModel {
    /**
     * success defaults to false and data to null until they are set.
     */
    public boolean success;
    public NativeDetectorResultData data;
}
