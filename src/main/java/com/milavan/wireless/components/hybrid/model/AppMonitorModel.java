package com.milavan.wireless.components.hybrid.model;

/** Parameters of the JS AppMonitor alarm call. */
public class AppMonitorModel {
    public String page;
    public String point;
    public String arg;
    public boolean success;
    public String code;
    public String message;
}
