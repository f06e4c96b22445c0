package com.milavan.wireless.components.hybrid.model;

/** Parameters of the authorize call. */
public class CNHybridCNAccountModule {
    public String authorizeKey;
}
