package com.milavan.wireless.components.event;

/** EventBus notice (as a named EventMessage, so JS pages that registered the name get it): the cached pickup codes changed. */
public class PickupCodeReloadEvent extends EventMessage {
    /**
     * The name JS pages registered for; no args are sent.
     */
    public PickupCodeReloadEvent(String eventName) {
        super(eventName);
    }
}
