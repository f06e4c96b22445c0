package com.milavan.wireless.components.hybrid.model;

/** Parameters of the screenshot observer calls: the key the listener is kept under. */
public class ScreenCaptureModel {
    /**
     * Filled from the "key" of the JSON params; it stays null if absent.
     */
    public String key;
}
