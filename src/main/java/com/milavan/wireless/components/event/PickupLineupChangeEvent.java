package com.milavan.wireless.components.event;

/** EventBus event: the user's place in a pickup queue changed, so the queue pages reload. */
public class PickupLineupChangeEvent {
}
