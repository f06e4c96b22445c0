package com.milavan.wireless.components.event;

/** Posted (sticky) on the event bus once the app's boot-finished tasks have started. */
public class BootFinishedEvent extends BaseEvent {
}
