package com.milavan.wireless.components.event;

import java.util.Map;

/** EventBus event carrying a named notification and its arguments (from pages, JS or native code). */
public class EventMessage {
    public String eventName;
    public Map<String, String> args;

    /**
     * args stays null, so receivers must allow for no arguments.
     */
    public EventMessage(String eventName) {
        this.eventName = eventName;
    }

    public EventMessage(String eventName, Map<String, String> args) {
        this.eventName = eventName;
        this.args = args;
    }
}
