package com.milavan.wireless.components.event;

/** EventBus event: a parcel was picked up. */
public class PickupSuccessEvent {
}
