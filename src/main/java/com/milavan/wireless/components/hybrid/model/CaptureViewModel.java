package com.milavan.wireless.components.hybrid.model;

/** Parameters of the capture view call: text and image added to the captured page. */
public class CaptureViewModel {
    public String textContent;
    public String imageUrl;
    public boolean isUseDiskUrl;
}
