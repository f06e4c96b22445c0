package com.milavan.wireless.components.event;

/** EventBus event: a general notice for the home page, with no data. */
public class GenericEvent {
}
