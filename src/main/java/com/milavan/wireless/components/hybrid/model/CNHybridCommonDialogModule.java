package com.milavan.wireless.components.hybrid.model;

/** Parameters of the common dialog call. */
public class CNHybridCommonDialogModule {
    public String title;
    public String content;
    public String topImageUrl;
    public String confirmTitle;
    public String cancelTitle;
}
