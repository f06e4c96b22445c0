package com.milavan.wireless.components.event;

/** EventBus event: the home page must go back to its first tab. */
public class HomeResetEvent {
}
