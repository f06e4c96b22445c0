package com.milavan.wireless.components.event;

/** EventBus event: the user entered a pickup queue. */
public class PickupEnterLineupEvent {
}
