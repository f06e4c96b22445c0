package com.milavan.wireless.components.hybrid.model;

/** A button of an alert: the key reported when it is pressed, its title and its style. */
public class AlertButtonModel {
    public String key;
    public String title;
    public String style;
}
