package com.milavan.wireless.components.hybrid.model;

/** Parameters of the remote config lookup. */
public class ConfigCenterModel {
    public String GroupName;
    public String key;
    public String defaultConfig;
}
