package com.milavan.wireless.components.event;

/** EventBus event: the web view kernel has finished its start-up. */
public class WebViewInitEvent {
}
