package com.milavan.wireless.components.event;

/** EventBus event: the home page must refresh (the session ended or changed). */
public class HomeRefreshEvent {
}
