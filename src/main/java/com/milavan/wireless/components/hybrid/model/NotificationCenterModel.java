package com.milavan.wireless.components.hybrid.model;

import java.util.Map;

/** Parameters of the JS notification calls: the event name and its arguments. */
public class NotificationCenterModel {
    public String name;
    /**
     * args stays null when the params carry no args object.
     */
    public Map<String, String> args;
}
