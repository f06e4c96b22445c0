package com.milavan.wireless.components.hybrid.model;

/** Parameters of the authorization-result query. */
public class CNHybridQueryAuthModule {
    public String sceneCode;
}
